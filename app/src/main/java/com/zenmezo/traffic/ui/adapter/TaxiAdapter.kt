/*
 * Binds each taxi-station row of a RecyclerView: it chooses a rounded background from the row's
 * position, shows the station name and a formatted distance, and makes the go button either show a
 * toast or open walking navigation. BaseRecyclerViewAdapter calls setView once per row with that
 * row's holder. The same list is read again when the button is clicked, to get the destination
 * point.
 */
package com.zenmezo.traffic.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Taxi_Data
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.WalkNaviActivity
import com.zenmezo.traffic.ui.base.BaseRecyclerViewAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewHolder
import com.zenmezo.traffic.utils.AMapUtil

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class TaxiAdapter(val context: Context?,
                  val mDatas: List<Taxi_Data>?,
                  itemLayoutId: Int, layoutManager: RecyclerView.LayoutManager
) :BaseRecyclerViewAdapter<Taxi_Data>(context,mDatas, itemLayoutId,layoutManager){
    override fun setView(
        position: Int,
        item: Taxi_Data?,
        holder: BaseRecyclerViewHolder?
    ) {
        // The first row gets the top-rounded shape, the last row the bottom one, and every other
        // row the center one; with 3 items, positions 0, 1 and 2 get top, center and bottom.
        if (position == 0) {
            holder!!.getView<View>(R.id.taxi_layout).backgroundResource = R.drawable.shape_btn_white_top

        } else if (position == mDatas!!.size - 1) {
            holder!!.getView<View>(R.id.taxi_layout).backgroundResource = R.drawable.shape_btn_white_bottom
        } else {
            holder!!.getView<View>(R.id.taxi_layout).backgroundResource = R.drawable.shape_btn_white_center
        }
        // A one-item list takes the position-0 branch above and gets the top shape, so this check
        // sets it back to center.
        if (mDatas!!.size == 1) {
            holder.getView<View>(R.id.taxi_layout).backgroundResource = R.drawable.shape_btn_white_center
        }
        holder.getView<TextView>(R.id.taxi_title).text = item!!.station
        // The raw distance is formatted by AMapUtil.getFriendlyLength; the check below treats it
        // as meters.
        holder.getView<TextView>(R.id.taxi_address).text = "距离" + AMapUtil.getFriendlyLength(item.distance)
        holder.getView<View>(R.id.go_btn).onClick {
            // Walking navigation is not offered beyond 80 km
            if (item.distance>80000){
                // A distance of 80001 shows this toast, while exactly 80000 still goes on to
                // navigation.
                val toast = Toast.makeText(
                    mContext, "起终点距离大于80公里，无法使用步行导航。",
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }else{
                // Opens WalkNaviActivity with this row's point under BaseNavigationActivity.EXTRA,
                // read from mDatas by the position captured when the row was bound.
                context!!.startActivity(
                    AnkoInternals.createIntent(
                        context, WalkNaviActivity::class.java,
                        arrayOf(BaseNavigationActivity.EXTRA to mDatas[position].point)
                    )
                )
            }
        }
    }


}

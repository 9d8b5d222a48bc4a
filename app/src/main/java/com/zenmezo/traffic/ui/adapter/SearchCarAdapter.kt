/*
 * Shows records with an entry time and car number: setView shapes each taxi_layout card by
 * position, fills both texts, and makes the go button open WalkNaviActivity toward that record's
 * own coordinates.
 */
package com.zenmezo.traffic.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.UserParkInfo_Data
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.WalkNaviActivity
import com.zenmezo.traffic.ui.base.BaseRecyclerViewAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewHolder

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class SearchCarAdapter(val context: Context?, val mDatas: List<UserParkInfo_Data>?, itemLayoutId: Int, layoutManager: RecyclerView.LayoutManager) : BaseRecyclerViewAdapter<UserParkInfo_Data>(context, mDatas, itemLayoutId, layoutManager) {
    override fun setView(position: Int, item: UserParkInfo_Data, holder: BaseRecyclerViewHolder) {
        if (position == 0) {
            holder.getView<View>(R.id.taxi_layout).setBackgroundResource(R.drawable.shape_btn_white_top)

        } else if (position == mDatas!!.size - 1) {
            holder.getView<View>(R.id.taxi_layout).setBackgroundResource(R.drawable.shape_btn_white_bottom)

        } else {
            holder.getView<View>(R.id.taxi_layout).setBackgroundResource(R.drawable.shape_btn_white_center)
        }
        // A lone row would keep the top shape from position 0; this resets it to the center shape,
        // as RouteWalkAdapter does.
        if (mDatas!!.size == 1) {
            holder.getView<View>(R.id.taxi_layout).setBackgroundResource(R.drawable.shape_btn_white_center)

        }
        (holder.getView<View>(R.id.search_time) as TextView).text = item.inTime
        (holder.getView<View>(R.id.search_carNum) as TextView).text = item.carNum

        // Unlike RouteWalkAdapter, there is no 80 km distance check here, so every tap starts
        // walking navigation.
        holder.getView<View>(R.id.go_btn).onClick {
            // "lat,lng", as RouteWalkAdapter sends it under the same EXTRA key.
            val zuobiao = item.lat + "," + item.lng

            // item is captured when the row is bound, so the intent carries the coordinates of the
            // record last bound to this holder.
            context!!.startActivity(AnkoInternals.createIntent(context, WalkNaviActivity::class.java, arrayOf(BaseNavigationActivity.EXTRA to zuobiao)
            ))
        }

    }
}

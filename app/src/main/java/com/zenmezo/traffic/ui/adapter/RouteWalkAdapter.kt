/*
 * Binds walking-route rows: setView shapes each card by position, wires both the card and its go
 * button to the same distance check, which either shows a toast or opens WalkNaviActivity, and
 * writes distance and estimated time into one label.
 */
package com.zenmezo.traffic.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Walk_Line_Route
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.WalkNaviActivity
import com.zenmezo.traffic.ui.base.BaseRecyclerViewAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewHolder
import com.zenmezo.traffic.utils.AMapUtil
import com.orhanobut.logger.Logger

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class RouteWalkAdapter(val context: Context?, val mDatas: List<Walk_Line_Route>?, itemLayoutId: Int, layoutManager: RecyclerView.LayoutManager) : BaseRecyclerViewAdapter<Walk_Line_Route>(context, mDatas, itemLayoutId, layoutManager) {
    override fun setView(position: Int, item: Walk_Line_Route, holder: BaseRecyclerViewHolder?) {
        if (position == 0) {
            holder!!.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_top)

        } else if (position == mDatas!!.size - 1) {
            holder!!.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_bottom)

        } else {
            holder!!.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_center)
        }
        // With one row, position 0 first gets the top shape; this resets it so a lone card uses
        // the center shape.
        if (mDatas!!.size == 1) {
            holder.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_center)

        }
        // Walking navigation is only offered up to 80 km (distance in meters)
        holder.getView<View>(R.id.layout).onClick {
            // The lambda reads mDatas at click time, using the position captured when the row was
            // bound; exactly 80000 still opens navigation.
            if (mDatas[position].distance > 80000) {
                Toast.makeText(mContext, "起终点距离大于80公里，无法使用步行导航", Toast.LENGTH_LONG).show()
            } else {
                Logger.e("mDatas.get(position).distance=" + mDatas[position].distance)
                // The destination comes from BaseApp.yuelai_zhongdian rather than from item,
                // joined as "lat,lng"; the !! throws if it is null at click time.
                val zuobiao = BaseApp.yuelai_zhongdian!!.lat.toString() + "," + BaseApp.yuelai_zhongdian!!.lng
                // AnkoInternals.createIntent puts zuobiao under BaseNavigationActivity.EXTRA in
                // the intent that starts WalkNaviActivity.
                context!!.startActivity(AnkoInternals.createIntent(context!!, WalkNaviActivity::class.java, arrayOf(BaseNavigationActivity.EXTRA to zuobiao)))
            }


        }

        holder.getView<View>(R.id.go_btn).onClick {
            // Same check and navigation as the card click, so both taps behave alike.
            if (mDatas[position].distance > 80000) {
                Toast.makeText(mContext, "起终点距离大于80公里，无法使用步行导航", Toast.LENGTH_LONG).show()
            } else {
                Logger.e("mDatas.get(position).distance=" + mDatas[position].distance)
                val zuobiao = BaseApp.yuelai_zhongdian!!.lat.toString() + "," + BaseApp.yuelai_zhongdian!!.lng
                context!!.startActivity(AnkoInternals.createIntent(context!!, WalkNaviActivity::class.java, arrayOf(BaseNavigationActivity.EXTRA to zuobiao)))

            }
        }


        (holder.getView<View>(R.id.gongli) as TextView).text =
                "距离:" + AMapUtil.getFriendlyLength(item.distance) + ",预计花费:" + AMapUtil.getFriendlyTime(item.duration * 60)

    }
}

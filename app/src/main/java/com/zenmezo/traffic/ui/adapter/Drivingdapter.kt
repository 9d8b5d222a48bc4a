/*
 * Binds each ResultMap row to a rounded card: setView picks the card's background from the row's
 * position, then shows the parking lot name and the duration and distance formatted by AMapUtil.
 */
package com.zenmezo.traffic.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.ResultMap
import com.zenmezo.traffic.ui.base.BaseRecyclerViewAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewHolder
import com.zenmezo.traffic.utils.AMapUtil

class Drivingdapter(var context: Context?, var mDatas: List<ResultMap>?, itemLayoutId: Int, layoutManager: RecyclerView.LayoutManager?) : BaseRecyclerViewAdapter<ResultMap>(context, mDatas, itemLayoutId, layoutManager) {
    override fun setView(position: Int, item: ResultMap, holder: BaseRecyclerViewHolder) {
        // With three rows, position 0 gets the top shape, 1 the center one and 2 the bottom one; a
        // single row matches position 0 first and keeps the top shape.
        if (position == 0) {
            holder.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_top)
        } else if (position == mDatas!!.size - 1) {
            holder.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_bottom)
        } else {
            holder.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_center)
        }
        (holder.getView<View>(R.id.palce_text) as TextView).text = "预计" + AMapUtil.getFriendlyTime(item.duration)
        (holder.getView<View>(R.id.park_title) as TextView).text = item.parking_lot_name

        (holder.getView<View>(R.id.distance_text) as TextView).text = "距离:" + AMapUtil.getFriendlyLength(item.distance)
    }

}

/*
 * Binds parking-lot rows for a RecyclerView and sends a tap either to a reservation web page or to
 * GPS navigation. setView picks each row's background by position and sets go_btn's label from
 * isControlZone. It may then relabel the button when the item already has a car number. Both the
 * button and the whole row choose what to open by reading the button's current text, so whichever
 * label was set last controls the action.
 */
package com.zenmezo.traffic.ui.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Parking_Data
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.GPSNaviActivity
import com.zenmezo.traffic.ui.activity.ReservationWebViewActivity
import com.zenmezo.traffic.ui.base.BaseRecyclerViewAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewHolder
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * isControlZone is a var that is read on each bind, so changing it affects only rows bound
 * afterwards.
 */
class ControlZoneAdapter(
        val context: Context,
        val mDatas: List<Parking_Data>,
        itemLayoutId: Int,
        layoutManager: RecyclerView.LayoutManager,
        var isControlZone: Boolean
) : BaseRecyclerViewAdapter<Parking_Data>(context, mDatas, itemLayoutId, layoutManager) {

    override fun setView(position: Int, item: Parking_Data, holder: BaseRecyclerViewHolder?) {
        // The first row gets top corners, the last row gets bottom corners and every other row
        // gets the centre shape.
        when {
            position == 0 -> {
                holder!!.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_top)
            }
            position == mDatas.size - 1 -> {
                holder!!.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_bottom)
            }
            else -> {
                holder!!.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_center)
            }
        }
        // With a single row, position 0 is both first and last, so the centre shape replaces the
        // top shape set above.
        if (mDatas.size == 1) {
            holder.getView<View>(R.id.layout).setBackgroundResource(R.drawable.shape_btn_white_center)

        }
        //check Controls
        val go_btn =
                holder.getView<TextView>(R.id.go_btn).apply {
                    if (isControlZone) {
                        setBackgroundResource(R.drawable.shape_btn_decadent)
                        text = "预约"
                    } else {
                        setBackgroundResource(R.drawable.shape_btn_blue)
                        text = "导航"
                    }
                    onClick {
                        // The action is chosen from the label at click time, not from
                        // isControlZone, so relabelling a booked item below also changes what this
                        // click opens.
                        if (text == "预约") {
                            // The reservation screen gets the lot name, id and charge type, with
                            // the charge type converted to a string.
                            this@ControlZoneAdapter.context.startActivity<ReservationWebViewActivity>(
                                    "name" to item.parkinglotname,
                                    "parkid" to item.id,
                                    "charge" to item.chargestype.toString()
                            )
                        } else if (text == "导航") {
                            // The navigation screen gets the lot coordinate under
                            // BaseNavigationActivity.EXTRA, looked up in mDatas by the bound
                            // position.
                            this@ControlZoneAdapter.mContext.startActivity<GPSNaviActivity>(
                                    BaseNavigationActivity.EXTRA to mDatas[position].parking_lot_coordinate
                            )
                        }
                    }
                }

        //点击整行与按钮行为一致
        holder.getView<View>(R.id.layout).onClick {
            // Makes the same decision as the button by reading its text, so the row and the button
            // open the same screen.
            if (go_btn.text == "预约") {
                context.startActivity<ReservationWebViewActivity>(
                        "name" to item.parkinglotname,
                        "parkid" to item.id,
                        "charge" to item.chargestype.toString()
                )
            } else if (go_btn.text == "导航") {
                mContext.startActivity<GPSNaviActivity>(
                        BaseNavigationActivity.EXTRA to mDatas[position].parking_lot_coordinate
                )
            }
        }

        // An item with car_num shows the car details, and the button is forced to the blue
        // navigation style and label even when isControlZone is true.
        if (item.car_num != null) {
            holder.getView<TextView>(R.id.car_num).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.car_time).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.car_num).text = Html.fromHtml(context.getString(R.string.car_num, item.car_num))
            holder.getView<TextView>(R.id.car_time).text = "预约时间: ${item.appointment_date}"
            holder.getView<TextView>(R.id.go_btn).setBackgroundResource(R.drawable.shape_btn_blue)
            holder.getView<TextView>(R.id.go_btn).text = "导航"
        } else {
            // Hidden explicitly because holders are reused, and a previous item may have made
            // these views visible.
            holder.getView<TextView>(R.id.car_num).visibility = View.GONE
            holder.getView<TextView>(R.id.car_time).visibility = View.GONE
        }

        holder.getView<TextView>(R.id.address).text = item.parkinglotname
        // Shows both counts on one line; for example, 50 total and 12 free gives 总车位:50    空车位:12.
        holder.getView<TextView>(R.id.chewei).text = "总车位:" + item.totalparkingspace + "    空车位:" + item.residualparkingspace
        holder.getView<TextView>(R.id.chargingstandard).text = item.chargingstandard


    }
}

/*
 * Binds route-option rows: each row is labeled with its route type, the first row gets an extra
 * suffix, and the detail line joins the distance and duration names. The go button is shown only
 * when the route type equals the driving value, and is hidden for all other types.
 */
package com.zenmezo.traffic.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.RouteBean
import com.zenmezo.traffic.ui.base.BaseRecyclerViewAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewHolder

import org.jetbrains.anko.sdk27.coroutines.onClick

class YueAdapter(var context: Context?, mDatas: List<RouteBean>?,
                 itemLayoutId: Int, layoutManager: RecyclerView.LayoutManager?
) :BaseRecyclerViewAdapter<RouteBean>(context,mDatas, itemLayoutId,layoutManager){
    override fun setView(
        position: Int,
        item: RouteBean,
        holder: BaseRecyclerViewHolder
    ) {
        // Only position 0 gets the suffix, whatever the route type.
        if (position==0){
            holder.getView<TextView>(R.id.route_info).text = item.routeType+"最快"
        }else{
            holder.getView<TextView>(R.id.route_info).text = item.routeType
        }
        if (item.routeType.equals("驾车")){
            holder.getView<TextView>(R.id.go_btn).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.go_btn).onClick {

            }
        }else{
            // The view is set to GONE explicitly so that a recycled holder from a driving row does
            // not keep the button visible.
            holder.getView<TextView>(R.id.go_btn).visibility = View.GONE
        }
        // disName and durName are joined as they are, with no formatting.
        holder.getView<TextView>(R.id.route_detail).text = "距目的地"+item.disName+",预计花费"+item.durName
    }

}

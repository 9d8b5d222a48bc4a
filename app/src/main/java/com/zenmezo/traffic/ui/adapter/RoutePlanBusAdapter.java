/*
 * Lists the bus route options of one search result in a RecyclerView. Each row shows the route's
 * time and distance and a wrapping strip of labels: one per transit line or, for untitled lines,
 * its boarding and alighting stops. Tapping a row opens BusRouteDetailActivity with that route,
 * the whole result, and origin and destination coordinates read from BaseApp. setBusRouteResult
 * swaps in a new result but does not notify the RecyclerView itself.
 */
package com.zenmezo.traffic.ui.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmezo.traffic.BaseApp;
import com.zenmezo.traffic.R;
import com.zenmezo.traffic.data.model.BusResult;
import com.zenmezo.traffic.data.model.BusRoute;
import com.zenmezo.traffic.data.model.Step;
import com.zenmezo.traffic.ui.activity.BusRouteDetailActivity;
import com.zenmezo.traffic.utils.AMapUtil;
import com.zenmezo.traffic.utils.AppUtil;
import com.zenmezo.traffic.widget.FlowLayout;

import java.util.List;

public class RoutePlanBusAdapter extends RecyclerView.Adapter<RoutePlanBusAdapter.ViewHolder> {
    private BusResult mBusRouteResult;
    private List<BusRoute> mBusPathList;
    private ItemBusRouteOnClickListener mListener;

    /**
     * busRouteResult must not be null, since getRoutes is called on it; a null route list is shown
     * as zero rows by getItemCount.
     */
    public RoutePlanBusAdapter(BusResult busRouteResult) {
        mBusRouteResult = busRouteResult;
        mBusPathList = busRouteResult.getRoutes();
    }

    /**
     * Both fields are set from the same result so the detail screen gets the result the routes
     * came from. Callers refresh the list afterwards.
     */
    public void setBusRouteResult(BusResult mBusRouteResult) {
        this.mBusRouteResult = mBusRouteResult;
        this.mBusPathList = mBusRouteResult.getRoutes();
    }

    public void setOnItemClickListener(ItemBusRouteOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(BaseApp.mApplication).inflate(R.layout.item_route_plan_bus, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the first route's row shows the time icon.
        if (position == 0) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.bindData(mBusPathList.get(position));
        // The listener captures this bind's position and reads the route again at click time;
        // origin and destination come from BaseApp, not from the route.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusRouteDetailActivity.newInstance(view.getContext(), mBusPathList.get(position), mBusRouteResult, BaseApp.getYuelai_qidian().getLat(),BaseApp.getYuelai_qidian().getLng(),BaseApp.getYuelai_zhongdian().getLat(),BaseApp.getYuelai_zhongdian().getLng());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBusPathList == null ? 0 : mBusPathList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View icon;
        TextView mTime;
        TextView mWalk;
        TextView mBus_qidian;
        TextView mBus_zhongdian;
        View mBus_arrow;
        TextView mBus_chufa;
        FlowLayout mItem;
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon_time);
            this.mTime = (TextView) itemView.findViewById(R.id.time);
            this.mWalk = (TextView) itemView.findViewById(R.id.walk);
            this.root = itemView.findViewById(R.id.root);
            this.mBus_qidian = (TextView) itemView.findViewById(R.id.bus_qidian);
            this.mBus_zhongdian = (TextView) itemView.findViewById(R.id.bus_zhongdian);
            this.mBus_arrow = itemView.findViewById(R.id.bus_zhongdian_arrow);
            this.mBus_chufa = (TextView) itemView.findViewById(R.id.bus_chufa);
            this.mItem = (FlowLayout) itemView.findViewById(R.id.item_layout);

        }

        private void bindData(BusRoute busRoute) {
            // Duration is multiplied by 60 before formatting, e.g. 25 becomes 1500; the float
            // distance is truncated to an int.
            long dur = busRoute.getDuration() * 60;
            float distance = busRoute.getDistance();
            mTime.setText(AMapUtil.getFriendlyTime((int) dur));
            mWalk.setText(AMapUtil.getFriendlyLength((int) distance));

            List<Step> steps = busRoute.getSteps();
            // Holders are recycled, so earlier labels are cleared before the steps are walked;
            // non-transit steps add no label.
            mItem.removeAllViews();
            for (int i = 0; i < steps.size(); i++) {
                Step step = steps.get(i);
                if (step.getMode().equals("TRANSIT")) {
                    // Only the first line of a transit step is used. A null title yields two
                    // labels, boarding stop then alighting stop, instead of one.
                    String lineTitle = step.getLines().get(0).getTitle();
                    if (lineTitle != null) {
                        addText(lineTitle);
                    } else {
                        String boardingStop = step.getLines().get(0).getGeton().getTitle();
                        String alightingStop = step.getLines().get(0).getGetoff().getTitle();
                        addText(boardingStop);
                        addText(alightingStop);
                    }
                }
            }

        }

        /**
         * Inflates a separator from item_label_tv before every label except the first, so labels
         * A, B, C become A, separator, B, separator, C.
         */
        private void addText(String text) {
            //添加文字控件
            if (mItem.getChildCount() > 0) {
                View.inflate(itemView.getContext(), R.layout.item_label_tv, mItem);
            }
            TextView label = new TextView(itemView.getContext());
            // Labels are 90 dp wide with margins of 10 raw pixels, and show white 11 sp text on
            // the bus shape background.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(AppUtil.dip2px(90), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            label.setLayoutParams(params);
            label.setBackgroundResource(R.drawable.shape_item_bus);
            label.setTextColor(0xffffffff);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(11);
            label.setText(text);
            mItem.addView(label);
        }
    }
}

/*
 * Turns one bus route's steps into the rows of a vertical itinerary list: a start marker, one row
 * per walking leg with positive distance and per transit leg, then an end marker. The constructor
 * builds this list once. getView picks each row's look from its position and step kind, and gives
 * transit rows an ArrowClick listener that expands or collapses a stop list inside the row.
 * Expansion state lives in the ViewHolder, so getView resets it whenever a row view is recycled.
 */
package com.zenmezo.traffic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmezo.traffic.R;
import com.zenmezo.traffic.data.model.SchemeBusStep;
import com.zenmezo.traffic.data.model.Station;
import com.zenmezo.traffic.data.model.Step;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class BusSegmentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the start marker first and the end marker last, so it has at least two entries even
     * when no steps are passed.
     */
    private List<SchemeBusStep> mBusStepList = new ArrayList<>();

    public BusSegmentListAdapter(Context context, List<Step> steps) {
        mContext = context;
        // Start and end markers wrap a null Step, so their rows are drawn from position alone and
        // never read getmStep.
        SchemeBusStep startStep = new SchemeBusStep(null);
        startStep.setStart(true);
        mBusStepList.add(startStep);
        for (Step step : steps) {
            // Walking legs of zero distance are dropped, and steps of any other mode add no row.
            // For example, steps WALKING 300, TRANSIT, WALKING 0 give start, walk, bus, end, a
            // count of 4.
            if (step.getMode().equals("WALKING")&&step.getDistance()>0) {
                SchemeBusStep walkStep = new SchemeBusStep(step);
                walkStep.setWalk(true);
                mBusStepList.add(walkStep);
            }
            if (step.getMode().equals("TRANSIT")) {
                SchemeBusStep transitStep = new SchemeBusStep(step);
                transitStep.setBus(true);
                mBusStepList.add(transitStep);
            }
        }
        SchemeBusStep endStep = new SchemeBusStep(null);
        endStep.setEnd(true);
        mBusStepList.add(endStep);
    }
    @Override
    public int getCount() {
        return mBusStepList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBusStepList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use the row's child views are looked up once and cached; a reused view already
        // carries a ViewHolder tag from an earlier call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_bus_segment, null);
            viewHolder.parent = (RelativeLayout) convertView.findViewById(R.id.bus_item);
            viewHolder.busLineName = (TextView) convertView.findViewById(R.id.bus_line_name);
            viewHolder.busDirIcon = (ImageView) convertView.findViewById(R.id.bus_dir_icon);
            viewHolder.busStationNum = (TextView) convertView.findViewById(R.id.bus_station_num);
            viewHolder.busExpandImage = (ImageView) convertView.findViewById(R.id.bus_expand_image);
            viewHolder.busDirUp = (ImageView) convertView.findViewById(R.id.bus_dir_icon_up);
            viewHolder.busDirDown = (ImageView) convertView.findViewById(R.id.bus_dir_icon_down);
            viewHolder.expandContent = (LinearLayout) convertView.findViewById(R.id.expand_content);
            viewHolder.walkGoBtn = (TextView) convertView.findViewById(R.id.walk_direct_go);
            viewHolder.mItem = convertView.findViewById(R.id.bus_item);


            // The holder travels with the recycled view; a reused one is collapsed below.
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Clearing the flag, arrow, stop rows and click listener stops an expanded state from
            // an earlier position showing here. parent and mItem are the same bus_item view, so
            // this also drops a walk row's listener.
            viewHolder.arrowExpend = false;
            viewHolder.busExpandImage.setImageResource(R.drawable.down);
            viewHolder.expandContent.removeAllViews();
            viewHolder.parent.setOnClickListener(null);
        }

        SchemeBusStep busStep = mBusStepList.get(position);
        // Positions 0 and size-1 are the markers the constructor added, so they are matched by
        // position rather than by step flags.
        if (position == 0) {
            viewHolder.busDirIcon.setImageResource(R.drawable.dir_start);
            viewHolder.busLineName.setText("出发");
            viewHolder.busDirUp.setVisibility(View.INVISIBLE);
            viewHolder.busDirDown.setVisibility(View.VISIBLE);
            viewHolder.busStationNum.setVisibility(View.GONE);
            viewHolder.busExpandImage.setVisibility(View.GONE);
            viewHolder.walkGoBtn.setVisibility(View.GONE);
        } else if (position == mBusStepList.size() - 1) {
            viewHolder.busDirIcon.setImageResource(R.drawable.dir_end);
            viewHolder.busLineName.setText("到达终点");
            viewHolder.busDirUp.setVisibility(View.VISIBLE);
            viewHolder.busDirDown.setVisibility(View.INVISIBLE);
            viewHolder.busStationNum.setVisibility(View.INVISIBLE);
            viewHolder.busExpandImage.setVisibility(View.INVISIBLE);
            viewHolder.walkGoBtn.setVisibility(View.GONE);
        } else {
            // Middle rows hold either a walk or a bus entry, since the constructor adds nothing
            // else.
            if (busStep.isWalk()) {
                viewHolder.mItem.setBackgroundResource(R.drawable.selector_click_bus);
                viewHolder.mItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                viewHolder.busDirIcon.setImageResource(R.drawable.route_walk);
                viewHolder.busDirUp.setVisibility(View.VISIBLE);
                viewHolder.busDirDown.setVisibility(View.VISIBLE);
                // The label uses the step's raw distance between the walk text and the metre unit.
                viewHolder.busLineName.setText("步行" + busStep.getmStep().getDistance() + "米");
                viewHolder.busStationNum.setVisibility(View.GONE);
                viewHolder.busExpandImage.setVisibility(View.GONE);
            } else if (busStep.isBus()) {
                // A transit step with no lines skips this setup and gets no click listener.
                if (busStep.getmStep().getLines().size() > 0) {
                    viewHolder.busDirIcon.setImageResource(R.drawable.bus_n);
                    viewHolder.busDirUp.setVisibility(View.VISIBLE);
                    viewHolder.busDirDown.setVisibility(View.VISIBLE);
                    // Only the first line is shown; when its title is null or empty, the boarding
                    // stop's title is used instead.
                    if (TextUtils.isEmpty(busStep.getmStep().getLines().get(0).getTitle())) {
                        viewHolder.busLineName.setText(busStep.getmStep().getLines().get(0).getGeton().getTitle());
                    } else {
                        viewHolder.busLineName.setText(busStep.getmStep().getLines().get(0).getTitle());
                    }
                    viewHolder.busStationNum.setVisibility(View.VISIBLE);
                    viewHolder.busExpandImage.setVisibility(View.VISIBLE);
                    viewHolder.walkGoBtn.setVisibility(View.GONE);
                    ArrowClick arrowClick = new ArrowClick(viewHolder, busStep);
                    // The row position is stored as the tag so ArrowClick can look the step up
                    // again at click time.
                    viewHolder.parent.setTag(position);
                    viewHolder.parent.setOnClickListener(arrowClick);
                }

            }
        }

        return convertView;
    }

    /**
     * Per-row view cache kept as the row view's tag; arrowExpend records whether the stop list is
     * currently expanded.
     */
    private class ViewHolder {
        public RelativeLayout parent;
        TextView busLineName;
        TextView busStationNum;
        ImageView busDirIcon;
        ImageView busDirUp;
        ImageView busDirDown;
        ImageView busExpandImage;
        LinearLayout expandContent;
        TextView walkGoBtn;
        View mItem;

        boolean arrowExpend = false;

    }

    /**
     * Toggles the stop list inside one transit row. It relies on the clicked view's tag holding
     * the row position that getView set.
     */
    private class ArrowClick implements View.OnClickListener {
        private ViewHolder mHolder;
        private SchemeBusStep mItem;

        public ArrowClick(ViewHolder holder, SchemeBusStep item) {
            mHolder = holder;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Re-reads the step from the tag position, replacing the item passed to the
            // constructor.
            int position = Integer.parseInt(String.valueOf(v.getTag()));
            mItem = mBusStepList.get(position);

            if (mItem.isBus()) {

                // Expanding fills expandContent, collapsing clears it, and the arrow image follows
                // the state.
                if (!mHolder.arrowExpend) {
                    mHolder.arrowExpend = true;
                    mHolder.busExpandImage.setImageResource(R.drawable.up);
                    Logger.e("station=" + mItem.getmStep().getLines().get(0).getStations());
                    // With a titled first line, one stop row is added per station in that line's
                    // list; otherwise a single row names the alighting stop. Unlike getView, an
                    // empty but non-null title takes the station branch.
                    if (mItem.getmStep().getLines().get(0).getTitle() != null) {
                        List<Station> routeStations = mItem.getmStep().getLines().get(0).getStations();
                        for (Station station : routeStations) {
                            LinearLayout ll = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
                            TextView title = (TextView) ll.findViewById(R.id.bus_line_station_name);
                            title.setText(station.getTitle());
                            mHolder.expandContent.addView(ll);
                        }
                    }
                    else
                    {
                        LinearLayout ll = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
                        TextView title = (TextView) ll.findViewById(R.id.bus_line_station_name);
                        title.setText(mItem.getmStep().getLines().get(0).getGetoff().getTitle());
                        mHolder.expandContent.addView(ll);
                    }
                }
                else
                {
                    mHolder.arrowExpend = false;
                    mHolder.busExpandImage.setImageResource(R.drawable.down);
                    mHolder.expandContent.removeAllViews();
                }
            }
            else if (mItem.isRailway())
            {
                // Railway steps only flip the state and arrow here; nothing is added on expand.
                if (!mHolder.arrowExpend) {
                    mHolder.arrowExpend = true;
                    mHolder.busExpandImage.setImageResource(R.drawable.up);
                }
                else
                {
                    mHolder.arrowExpend = false;
                    mHolder.busExpandImage.setImageResource(R.drawable.down);
                    mHolder.expandContent.removeAllViews();
                }
            }
        }
    }

    /**
     * Splits after the first two characters and joins them with a colon, e.g. 0830 becomes 08:30.
     * Strings shorter than two characters make substring throw.
     */
    public static String getRailwayTime(String time)
    {
        String[] info;//拆分过后的字符串数组
        info = new String[2];
        info[0] = time.substring(0,2);
        info[1] = time.substring(2,time.length());
        return info[0] + ":"+info[1];
    }
}

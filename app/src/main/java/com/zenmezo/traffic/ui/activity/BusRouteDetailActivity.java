/*
 * Shows one bus route in detail, as a list of its steps and as a map. newInstance packs the route,
 * its result and four coordinates into the intent. init reads them back, and initView needs those
 * values to draw the map and fill the list. On the map, markers go at the start and end, and each
 * walking or transit step gets its own coloured polyline decoded from delta-encoded coordinates.
 * The camera is then fitted to the start and end. A toolbar menu item switches between list and
 * map, with isClicked recording which one is showing.
 */
package com.zenmezo.traffic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenmezo.traffic.R;
import com.zenmezo.traffic.data.model.BusResult;
import com.zenmezo.traffic.data.model.BusRoute;
import com.zenmezo.traffic.data.model.Step;
import com.zenmezo.traffic.ui.adapter.BusSegmentListAdapter;
import com.zenmezo.traffic.ui.base.BaseAppActivity;
import com.zenmezo.traffic.utils.AMapUtil;
import com.orhanobut.logger.Logger;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class BusRouteDetailActivity extends BaseAppActivity {

    Toolbar mToolbar;
    ListView mListView;
    View mMapView;
    TextView mTvRouteInfo;
    private BusRoute mBuspath;
    private BusResult mBusRouteResult;
    private BusSegmentListAdapter mBusSegmentListAdapter;
    private String duration;
    private String distance;
    private boolean isClicked;
    private TencentCarNaviManager carNaviManager;
    private TencentMap tencentMap;
    private ArrayList<NaviPoi> wayPoints;
    private NaviPoi start;
    private NaviPoi dest;
    private static final String TAG = BusRouteDetailActivity.class.getName();

    /**
     * The keys used here must match the ones init reads; the route objects are read back with
     * getSerializableExtra. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start
     * this screen.
     */
    public static void newInstance(Context context, BusRoute busRoutePlanResult, BusResult busRouteResult
            , Double startLat, Double startLng, Double endLat, Double endLng) {
        Intent intent = new Intent(context, BusRouteDetailActivity.class);
        intent.putExtra("bus_path", busRoutePlanResult);
        intent.putExtra("bus_result", busRouteResult);
        intent.putExtra("startLat", startLat);
        intent.putExtra("startLng", startLng);
        intent.putExtra("endLat", endLat);
        intent.putExtra("endLng", endLng);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Filled by init; a coordinate missing from the intent becomes 0.0.
     */
    private Double startLat, startLng, endLat, endLng;

    @Override
    public void init(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // These casts require the extras to have been stored as these exact types, as
            // newInstance does.
            mBuspath = (BusRoute) getIntent().getSerializableExtra("bus_path");
            mBusRouteResult = (BusResult) getIntent().getSerializableExtra("bus_result");

            startLat = getIntent().getDoubleExtra("startLat", 0.0d);
            startLng = getIntent().getDoubleExtra("startLng", 0.0d);
            endLat = getIntent().getDoubleExtra("endLat", 0.0d);
            endLng = getIntent().getDoubleExtra("endLng", 0.0d);

        }
    }

    /**
     * On success, the camera is fitted to the first route's points, but only if both the route
     * list and the map exist; a failure is only logged with its error code.
     */
    private TencentRouteSearchCallback routeSearchCallback = new TencentRouteSearchCallback() {

        @Override
        public void onRouteSearchSuccess(ArrayList<RouteData> allRouteData) {
            Logger.e("data=" + allRouteData);
            if (allRouteData != null && tencentMap != null) {


                zoomToRoute(allRouteData.get(0));
            }
        }

        @Override
        public void onRouteSearchFailure(int errorCode, String errorDesc) {
            Log.e("route", "error:" + errorCode);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mListView = (ListView) findViewById(R.id.listview);
        mMapView = findViewById(R.id.map_view);
        mTvRouteInfo = (TextView) findViewById(R.id.tv_route_info);
        setSupportActionBar(mToolbar);
        // initmap must come before initRoute, because initRoute draws markers and polylines on
        // tencentMap.
        initmap();
        initRoute();
        // The route's duration is in minutes, as in the list it was picked from.
        duration = AMapUtil.getFriendlyTime(mBuspath.getDuration() * 60);
        distance = AMapUtil.getFriendlyLength(mBuspath.getDistance());
        // The generic title is used only if one of the formatters returns null.
        if (duration != null && distance != null) {
            mTvRouteInfo.setText("坐公交耗时" + duration + "," + "路程" + distance);
        } else {
            mTvRouteInfo.setText("公交路线详情");
        }
        // The list shows the same step list that initRoute walks to draw the map.
        mBusSegmentListAdapter = new BusSegmentListAdapter(this, mBuspath.getSteps());
        mListView.setAdapter(mBusSegmentListAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The map item toggles the views: the first tap hides the list and shows the map
                // with isClicked true, and the second tap reverses this. Any other item always
                // returns to the list.
                if (menuItem.getItemId() == R.id.mapview) {
                    if (!isClicked) {
                        mListView.setVisibility(View.GONE);
                        mMapView.setVisibility(View.VISIBLE);
                        isClicked = true;
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        mMapView.setVisibility(View.GONE);
                        isClicked = false;
                    }
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.GONE);
                    isClicked = false;
                }
                // Returning true marks every menu click as handled.
                return true;
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_bus_route_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        // 释放内存
        tencentMap = null;
        carNaviManager = null;
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bus_detail, menu);
        return true;
    }

    private void initmap() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_frag);
        // The map comes from the fragment declared in the layout; every later drawing call uses
        // this instance.
        tencentMap = supportMapFragment.getMap();

    }

    /**
     * Draws the route on the map: markers first, then one polyline per step, and finally a camera
     * fitted to the start and end.
     */
    private void initRoute() {
        addMarkerStart(startLat, startLng);
        addMarkerDestination(endLat, endLng);


        List<LatLng> latLngList = new ArrayList<>();
        List<Step> stepList = mBuspath.getSteps();
        PolylineOptions mOriginOptions = new PolylineOptions().addAll(latLngList).arrow(true);
        for (Step step : stepList) {
            // latLngList is reused, so it is cleared for each step and each polyline holds only
            // that step's points.
            latLngList.clear();
            // When a non-null line list has a first line whose vehicle is RAIL, a single straight
            // line from start to end is drawn. The loop then breaks, so no later steps are drawn.
            // A non-null line list is assumed to be non-empty.
            if (step.getLines() != null && step.getLines().get(0).getVehicle().equals("RAIL")) {
                Logger.e("init");
                LatLng latLng1 = new LatLng(startLat, startLng);
                latLngList.add(latLng1);
                LatLng latLng2 = new LatLng(endLat, endLng);
                latLngList.add(latLng2);
                mOriginOptions = new PolylineOptions().addAll(latLngList).arrow(true);
                mOriginOptions.color(Color.parseColor("#8EE5EE"));
                tencentMap.addPolyline(mOriginOptions);
                break;
            } else if (step.getMode().equals("WALKING")) {

                List<Double> polyline = step.getPolyline();

                // The polyline holds interleaved latitude and longitude values, so index i-2 is
                // the same coordinate of the previous point. From index 2 on, each value is the
                // previous decoded value plus the stored value divided by 1,000,000. Example:
                // [30.5, 104.0, 1000, -2000] becomes [30.5, 104.0, 30.501, 103.998]. The list is
                // rewritten in place.
                for (int i = 2; i < polyline.size(); i++) {
                    double curr = polyline.get(i);
                    double prev = polyline.get(i - 2);
                    double result = curr / 1000000 + prev;
                    polyline.set(i, result);
                }
                // Values are read in pairs, so the list must have an even length; an odd count
                // makes the second get throw IndexOutOfBoundsException.
                for (int i = 0; i < polyline.size(); ) {
                    double lat1 = polyline.get(i++);
                    double lng1 = polyline.get(i++);
                    LatLng latLng = new LatLng(lat1, lng1);
                    latLngList.add(latLng);
                }
                mOriginOptions = new PolylineOptions().addAll(latLngList).arrow(true);
                mOriginOptions.color(Color.parseColor("#7CFC00"));
                tencentMap.addPolyline(mOriginOptions);
            } else if (step.getMode().equals("TRANSIT")) {

                // A transit step takes its points from its first line and decodes them exactly
                // like a walking step; only the colour differs.
                List<Double> polyline = step.getLines().get(0).getPolyline();

                for (int i = 2; i < polyline.size(); i++) {
                    double curr = polyline.get(i);
                    double prev = polyline.get(i - 2);
                    double result = curr / 1000000 + prev;
                    polyline.set(i, result);
                }
                for (int i = 0; i < polyline.size(); ) {
                    double lat1 = polyline.get(i++);
                    double lng1 = polyline.get(i++);
                    LatLng latLng = new LatLng(lat1, lng1);
                    latLngList.add(latLng);
                }
                mOriginOptions = new PolylineOptions().addAll(latLngList).arrow(true);
                mOriginOptions.color(Color.parseColor("#8B2323"));
                tencentMap.addPolyline(mOriginOptions);
            }
        }
        // The camera bounds cover only the start and end points, not the step polylines, so parts
        // of a winding route can fall outside the view.
        latLngList.clear();
        LatLng latLng1 = new LatLng(startLat, startLng);
        latLngList.add(latLng1);
        LatLng latLng2 = new LatLng(endLat, endLng);
        latLngList.add(latLng2);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_left);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_top);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_right);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_bottom);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLngList);
        LatLngBounds latLngBounds = builder.build();
        if (tencentMap != null) {
            // The margins come from dimension resources and are passed in the order left, right,
            // top, bottom.
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, leftMargin, rightMargin, topMargin, bottomMargin));
        }


    }

    /**
     * 在地图上添加起点Marker
     */
    private void addMarkerStart(double startLat, double startLng) {
        LatLng latLng = new LatLng(startLat, startLng);
        if (tencentMap != null) {
            tencentMap.addMarker(new MarkerOptions(latLng)
                    .icon(BitmapDescriptorFactory.fromAsset("navi_marker_start.png"))
                    .anchor(0.5f, 1f));
        }
    }

    /**
     * Unlike addMarkerStart, this does not check tencentMap for null, so it relies on initmap
     * having set it.
     */
    private void addMarkerDestination(double endLat, double endLng) {
        LatLng latLng1 = new LatLng(endLat, endLng);
        tencentMap.addMarker(new MarkerOptions(latLng1)
                .icon(BitmapDescriptorFactory.fromAsset("navi_marker_end.png"))
                .anchor(0.5f, 1f));
    }

    /**
     * Puts a pass marker at each point, using the same bottom-centre anchor as the start and end
     * markers.
     */
    private void addMarkerPass(ArrayList<NaviPoi> points) {
        for (NaviPoi point : points) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            tencentMap.addMarker(new MarkerOptions(latLng)
                    .icon(BitmapDescriptorFactory.fromAsset("navi_marker_pass.png"))
                    .anchor(0.5f, 1f));
        }
    }

    /**
     * 添加路况线路
     */
    private void addRoutes(ArrayList<RouteData> allRouteData) {

        // Draws only the first route in the list, as one arrowed green polyline; the list must be
        // non-empty.
        RouteData route = allRouteData.get(0);
        PolylineOptions mOriginOptions = new PolylineOptions().addAll(route.getRoutePoints()).arrow(true);
        mOriginOptions.color(Color.parseColor("#339933"));
        if (tencentMap != null) {

            tencentMap.addPolyline(mOriginOptions);
        }
    }

    /**
     * Fits the camera to every point of the given route, inset by the same margin resources that
     * initRoute uses.
     */
    private void zoomToRoute(RouteData routeData) {
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_left);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_top);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_right);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.navigation_line_margin_bottom);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(routeData.getRoutePoints());
        LatLngBounds latLngBounds = builder.build();
        if (tencentMap != null) {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, leftMargin, rightMargin, topMargin, bottomMargin));
        }
    }


}

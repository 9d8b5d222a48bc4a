/*
 * Runs a car navigation screen over Tencent's navigation SDK. onCreate sets the layout, builds the
 * navigation manager and its view, and starts a route search between two fixed points. When the
 * search succeeds, a spoken summary of the first route is queued on the shared TTSController word
 * list. Simulated navigation then starts one second later. Each voice prompt from the navigation
 * callback is queued the same way. The lifecycle overrides forward each event to the CarNaviView,
 * and onDestroy stops the simulation and cancels any pending start.
 */
package com.zenmezo.traffic.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmezo.traffic.R;
import com.zenmezo.traffic.utils.AMapUtil;
import com.zenmezo.traffic.utils.TTSController;
import com.zenmezo.traffic.widget.MultiStateView;
import com.orhanobut.logger.Logger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class BaseTencentActivity extends AppCompatActivity {

    public TencentCarNaviManager tencentCarNaviManager;

    public CarNaviView carNaviView;

    private String endPoi;
    private static final String OFF_ROUTE = "您已偏航";
    private static final String ARRIVED_DESTINATION = "到达目的地";
    private static final String RECALCULATE_ROUTE_START = "正在重新规划路线";
    private static final String RECALCULATE_ROUTE_SUCCESS = "已为您重新规划路线";
    private static final String RECALCULATE_ROUTE_FAILURE = "重新规划路线失败";

    private TencentLocation mLocation;

    private MultiStateView mState;

    private Runnable startSimulateRunnable;
    /**
     * Only the first route is used, so a successful search must return a non-empty list;
     * allRouteData.get(0) is called before any check.
     */
    private TencentRouteSearchCallback routeSearchCallback = new TencentRouteSearchCallback() {

        @Override
        public void onRouteSearchSuccess(ArrayList<RouteData> allRouteData) {
            Logger.e("导航=" + allRouteData.get(0).getRecommendMsg());
            // The summary is queued only when the word list exists, but the message with what 2 is
            // sent to the TTS handler either way.
            if (TTSController.getInstance(BaseTencentActivity.this).wordList != null) {
                int time = allRouteData.get(0).getTime();
                int length = allRouteData.get(0).getDistance();
                String distance = AMapUtil.getFriendlyLength(length);
                // The route time is in minutes; getFriendlyTime takes seconds.
                String duration = AMapUtil.getFriendlyTime(time * 60);
                // Example: a 25-minute route gives time 25, so getFriendlyTime receives 1500
                // seconds; the result is appended to the tail of the queue.
                TTSController.getInstance(BaseTencentActivity.this).wordList.addLast("开始导航，全程" + distance + "，预计花费" + duration);
            }
            TTSController.getInstance(BaseTencentActivity.this).handler.obtainMessage(2).sendToTarget();
            startSimulateRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception from starting the simulation is printed and swallowed, so
                        // a failed start leaves the screen showing the route without moving.
                        tencentCarNaviManager.startSimulateNavi(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The runnable is kept in a field so onDestroy can remove it from the view's queue if
            // the activity is destroyed within the 1000 ms delay.
            carNaviView.postDelayed(startSimulateRunnable, 1000);
        }

        @Override
        public void onRouteSearchFailure(int errorCode, String errorDesc) {
        }
    };


    private TencentNaviCallback tencentNaviCallback = new TencentNaviCallback() {

        @Override
        public void onArrivedDestination() {
        }

        // Each prompt's text is appended to the end of the TTSController word list, so prompts are
        // kept in arrival order, then the same handler message is sent as for the route summary.
        @Override
        public int onVoiceBroadcast(NaviTts naviTts) {
            if (TTSController.getInstance(BaseTencentActivity.this).wordList != null) {

                String text = naviTts.getText();
                TTSController.getInstance(BaseTencentActivity.this).wordList.addLast(text);
            }
            TTSController.getInstance(BaseTencentActivity.this).handler.obtainMessage(2).sendToTarget();
            return 1;
        }

        @Override
        public void onPassedWayPoint(int passedIndex) {
        }

        @Override
        public void onStartNavi() {
        }

        @Override
        public void onStopNavi() {
        }

        @Override
        public void onRecalculateRouteCanceled() {
        }

        @Override
        public void onOffRoute() {
        }

        @Override
        public void onFollowRouteClick(String routeId, ArrayList<LatLng> routePoints) {

        }

        @Override
        public void onUpdateRoadType(int roadType) {
        }

        @Override
        public void onUpdateAttachedLocation(AttachedLocation attachedLocation) {
        }

        @Override
        public void onRecalculateRouteStarted(int requestId) {
        }

        @Override
        public void onRecalculateRouteSuccess(int requestId, ArrayList<RouteData> routeList) {
        }

        @Override
        public void onRecalculateRouteFailure(int requestId, int errorCode, String errorMsg) {

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        // initManager must run first: initRoute calls searchRoute on tencentCarNaviManager, and
        // the success callback posts to carNaviView.
        initManager();
        initRoute();
    }

    private void initManager() {
        tencentCarNaviManager = new TencentCarNaviManager(this);
        carNaviView = (CarNaviView) findViewById(R.id.mCarNaviView);
        tencentCarNaviManager.addNaviView(carNaviView);
        tencentCarNaviManager.setNaviCallback(tencentNaviCallback);
        // The TTS controller is initialised and switched to system TTS before the route search
        // starts, so it is ready before either callback queues text.
        TTSController.getInstance(this).init();
        TTSController.getInstance(this).setTTSType(TTSController.TTSType.SYSTEMTTS);
    }

    private void initRoute() {
        // Start and end are fixed coordinates given as latitude then longitude, and the search
        // uses an empty list of pass points.
        NaviPoi startPoint = new NaviPoi(30.582588, 104.064118);
        NaviPoi endPoint = new NaviPoi(30.569066, 104.063943);
        ArrayList<NaviPoi> passPoints = new ArrayList<>();
        CarRouteSearchOptions options = CarRouteSearchOptions.create().avoidHighway(true);
        try {
            tencentCarNaviManager.searchRoute(startPoint, endPoint, passPoints, options, routeSearchCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // CarNaviView must follow the activity lifecycle. The null check covers a layout without
        // R.id.mCarNaviView.
        if (carNaviView != null) {
            carNaviView.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (carNaviView != null) {
            carNaviView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (carNaviView != null) {
            carNaviView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (carNaviView != null) {
            carNaviView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // tencentCarNaviManager is always set in onCreate, so it is not null-checked here;
        // simulation is stopped only while the manager reports it is navigating.
        if (tencentCarNaviManager.isNavigating()) {
            tencentCarNaviManager.stopSimulateNavi();
        }
        if (carNaviView != null) {
            // Removing the pending runnable first keeps startSimulateNavi from firing after the
            // view has been destroyed.
            carNaviView.removeCallbacks(startSimulateRunnable);
            carNaviView.onDestroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows a car navigation map and, on creation, searches a route that avoids highways between two
 * fixed points with two waypoints, then runs simulated navigation along it. onCreate builds the
 * navigation manager, attaches the layout's map view and registers a navigation callback, then
 * issues the route search; the search callback starts the simulation on success. The manager sits
 * in a lateinit field shared by initRoute and the search callback, so it must be assigned before
 * either reads it. Navigation events reach the callback object but its handlers do not act on
 * them. Lifecycle calls are forwarded to the map view.
 */
package com.example.xtmpsdemo.ui.activity

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.zenmezo.traffic.R
import com.tencent.map.navi.TencentNaviCallback
import com.tencent.map.navi.TencentRouteSearchCallback
import com.tencent.map.navi.car.CarNaviView
import com.tencent.map.navi.car.CarRouteSearchOptions
import com.tencent.map.navi.car.TencentCarNaviManager
import com.tencent.map.navi.data.AttachedLocation
import com.tencent.map.navi.data.NaviPoi
import com.tencent.map.navi.data.NaviTts
import com.tencent.map.navi.data.RouteData
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import java.util.ArrayList

class CarNaviActivity : AppCompatActivity() {
    /**
     * Assigned once in initManager during onCreate and read by initRoute and by the search success
     * handler.
     */
    lateinit var tencentCarNaviManager: TencentCarNaviManager
    /**
     * A successful search starts simulated navigation immediately. A failed search is only logged.
     */
    private val routeSearchCallback = object : TencentRouteSearchCallback {
        override fun onRouteSearchFailure(errorCode: Int, message: String) {
            Log.e("search", "s=" + message)
        }

        // Simulation starts from here whatever the size of the routes list, which is only logged.
        override fun onRouteSearchSuccess(routes: ArrayList<RouteData>) {
            Log.e("search", "s= sss" + routes.size)
            // The exception is caught so that a navigation start failure does not escape the
            // search callback.
            try {
                tencentCarNaviManager.startSimulateNavi(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Registered on the manager in initManager, so events from the simulation started after the
     * search reach this object.
     */
    private val tencentNaviCallback = object : TencentNaviCallback {
        override fun onUpdateRoadType(roadType: Int) {
        }

        override fun onStartNavi() {
        }

        // Returns 0 for every broadcast and does nothing with the spoken text.
        override fun onVoiceBroadcast(naviTts: NaviTts): Int {
            return 0
        }

        override fun onFollowRouteClick(
            id: String?,
            points: ArrayList<LatLng>?
        ) {
            TODO("not implemented")
        }


        override fun onArrivedDestination() {

        }

        override fun onOffRoute() {
        }

        override fun onPassedWayPoint(index: Int) {
        }

        override fun onUpdateAttachedLocation(attachedLocation: AttachedLocation) {
        }


        override fun onStopNavi() {

        }

        override fun onRecalculateRouteStarted(requestId: Int) {
        }

        override fun onRecalculateRouteSuccess(
            requestId: Int,
            routes: ArrayList<RouteData>
        ) {
        }

        override fun onRecalculateRouteFailure(requestId: Int, errorCode: Int, message: String) {
        }

        override fun onRecalculateRouteCanceled() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_navi)
        // The search is issued here, inside onCreate, so it starts before onStart and onResume are
        // forwarded to the map view.
        initManager()
        initRoute()
    }

    /**
     * This must run before initRoute, because reading the lateinit tencentCarNaviManager first
     * throws UninitializedPropertyAccessException.
     */
    private fun initManager() {
        // The activity itself is passed as the manager's context.
        tencentCarNaviManager = TencentCarNaviManager(this)
        tencentCarNaviManager.addNaviView(findViewById<CarNaviView>(R.id.car_navi_view))
        // The callback is set before initRoute runs, so it is already in place when the search
        // succeeds and simulation begins.
        tencentCarNaviManager.setNaviCallback(tencentNaviCallback)
    }

    private fun initRoute() {
        // NaviPoi takes latitude first, then longitude.
        val src = NaviPoi(29.718729, 106.638465)
        // The destination has the same coordinates as the first waypoint.
        val des = NaviPoi(29.71823, 106.54233)
        // Waypoints are handed to searchRoute in list order.
        val waypoints = arrayListOf<NaviPoi>()
        waypoints.add(NaviPoi(29.71823, 106.54233))
        // This point differs from the first waypoint only in longitude, by 106.54235 − 106.54233 =
        // 0.00002 degrees.
        waypoints.add(NaviPoi(29.71823, 106.54235))
        // Exceptions from the search call are caught below and only printed.
        var options = CarRouteSearchOptions.create().avoidHighway(true)
        try {
            tencentCarNaviManager.searchRoute(src, des, waypoints, options, routeSearchCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each lifecycle override forwards to the CarNaviView before calling super. The view is looked
     * up every time, so activity_car_navi must contain car_navi_view.
     */
    override fun onStart() {
        findViewById<CarNaviView>(R.id.car_navi_view).onStart()
        super.onStart()
    }

    override fun onRestart() {
        findViewById<CarNaviView>(R.id.car_navi_view).onRestart()
        super.onRestart()
    }

    override fun onResume() {
        findViewById<CarNaviView>(R.id.car_navi_view).onResume()
        super.onResume()
    }

    override fun onPause() {
        findViewById<CarNaviView>(R.id.car_navi_view).onPause()
        super.onPause()
    }

    override fun onStop() {
        findViewById<CarNaviView>(R.id.car_navi_view).onStop()
        super.onStop()
    }

    override fun onDestroy() {
        findViewById<CarNaviView>(R.id.car_navi_view).onDestroy()
        super.onDestroy()
    }


}

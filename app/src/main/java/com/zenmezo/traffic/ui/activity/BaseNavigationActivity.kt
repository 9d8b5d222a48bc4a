/*
 * Runs on-screen Tencent turn-by-turn navigation, by car or on foot, toward a "lat,lng"
 * destination passed in the intent. Subclasses choose the mode through isDrivingNavi, and only
 * that mode's manager and view are set up. onCreate reads the destination, prepares speech, map
 * and manager, then registers tencentLocationListener through enableGps. The first fix with an
 * address sets the start point and calls initRoute once. In car mode initRoute first fetches up to
 * ten waypoints from the network, and the search callbacks draw the routes and show the bottom
 * controls; pressing start queues a spoken summary and starts route 0 one second later.
 */
package com.zenmezo.traffic.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.LinePointInfo
import com.zenmezo.traffic.data.model.ParkingDrive
import com.zenmezo.traffic.data.model.ShuttlePoint
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.utils.AMapUtil
import com.zenmezo.traffic.utils.DialogHelper
import com.zenmezo.traffic.utils.TTSController
import com.zenmezo.traffic.utils.TencentMapUtil
import com.zenmezo.traffic.widget.MultiStateView
import com.orhanobut.logger.Logger
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.map.location.RealLocationSource
import com.tencent.map.navi.RouteSearchCallback
import com.tencent.map.navi.TencentNaviCallback
import com.tencent.map.navi.TencentRouteSearchCallback
import com.tencent.map.navi.WalkNaviCallback
import com.tencent.map.navi.WalkNaviManager
import com.tencent.map.navi.car.CarNaviView
import com.tencent.map.navi.car.CarRouteSearchOptions
import com.tencent.map.navi.car.TencentCarNaviManager
import com.tencent.map.navi.data.AttachedLocation
import com.tencent.map.navi.data.NaviPoi
import com.tencent.map.navi.data.NaviTts
import com.tencent.map.navi.data.RouteData
import com.tencent.map.navi.data.WalkRouteData
import com.tencent.map.navi.walk.WalkNaviView
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Subclasses supply only isDrivingNavi; the layout activity_navi must hold both a CarNaviView and
 * a WalkNaviView, since the unused one is hidden rather than absent.
 */
abstract class BaseNavigationActivity : AppCompatActivity() {

    companion object {
        @JvmField
        var EXTRA = "park"
    }

    private var mTencentMap: TencentMap? = null//腾讯地图
    /**
     * Only one of the car and walk managers is created, chosen in initManager, so code for the
     * other mode must not touch it.
     */
    private var mTencentCarNaviManager: TencentCarNaviManager? = null//驾车
    private var mWalkNaviManager: WalkNaviManager? = null//步行

    /**
     * Created only in walking mode; it is handed to the walk manager when navigation starts and
     * paused and resumed with the activity.
     */
    private var locationSource: RealLocationSource? = null //腾讯步行定位提供源
    /*
    * 语音相关的参数，可以根据引导的不同在导航回调中定制
    * */
    private val OFF_ROUTE = "您已偏航"//开始偏航
    /**
     * These fixed prompts are wrapped in NaviTts and sent through onVoiceBroadcast, so they share
     * one queue with the SDK's own prompts.
     */
    private val RECALCULATE_ROUTE_START = "正在重新规划路线"
    private val RECALCULATE_ROUTE_SUCCESS = "已为您重新规划路线"
    private val RECALCULATE_ROUTE_FAILURE = "重新规划路线失败"
    private val ARRIVED_DESTINATION = "到达目的地"

    /**
     * Expected as "lat,lng", parsed into dest by initRoute and sent unchanged to the shuttlePoint
     * request on car arrival.
     */
    private var mPointToArrival: String? = null//目的地经纬度

    /**
     * Set from the first located fix; the route callbacks read start and dest with !!, which holds
     * because they only run after initRoute has set both.
     */
    private var start: NaviPoi? = null//起点
    private var dest: NaviPoi? = null//终点

    /**
     * Replaced wholesale by search results; the start button reads element 0, so a successful
     * search must have filled this before it is pressed.
     */
    private var mRouteDatas: ArrayList<RouteData> = ArrayList()//驾车路线
    private var mWalkRouteDatas: ArrayList<WalkRouteData> = ArrayList()//步行路线
    /**
     * Reset to an empty list in initRoute and filled only in car mode from the parkingDrive
     * response, at most ten entries.
     */
    private var wayPoints: ArrayList<NaviPoi> = ArrayList()//途经点

    /**
     * Becomes true on the first fix with an address; it keeps initRoute to a single call and gates
     * forwarding of GPS status and later fixes to the car manager.
     */
    private var isLoadRoute: Boolean = false

    /**
     * enableGps runs last so that mPointToArrival and the managers used by initRoute already exist
     * when a fix arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navi)
        initValues()
        initListener()
        initTTS()
        initMap()
        initManager()
        if (!isLoadRoute) {
            enableGps(applicationContext)
        }
    }

    /**
     * The activity must be started with extras; a missing EXTRA string is not caught here and only
     * fails later when initRoute applies !! to it.
     */
    private fun initValues() {
        val bundle = intent.extras
        mPointToArrival = bundle!!.getString(EXTRA)

        val toolbar = findViewById<Toolbar>(R.id.activity_toolbar)
        val title = findViewById<TextView>(R.id.activity_title)
        title.text = "悦行"
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        // The back arrow only finishes; the teardown in onDestroy still calls stopNavigation.
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Wires three buttons; start_navi behaves differently per mode and disables itself and the
     * recenter button once navigation has started, so it cannot be started twice.
     */
    private fun initListener() {
        findViewById<Button>(R.id.current_location).onClick {
            if (start != null) {
                // Recenters on the stored start point, not on a live position, with zoom 16, tilt
                // 0 and bearing 0; before the first fix the press does nothing.
                val target = LatLng(start!!.latitude, start!!.longitude)
                mTencentMap!!.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(target, 16f, 0f, 0f)
                    )
                )
            }
        }
        findViewById<Button>(R.id.exit_navi).onClick {
            finish()
        }
        findViewById<Button>(R.id.start_navi).onClick {
            findViewById<MultiStateView>(R.id.mMultiStateView).viewState = MultiStateView.ViewState.CONTENT//开启导航按钮不显示
            if (isDrivingNavi()) {
                /**
                 * 添加语音播报
                 */
                if (enableGps(BaseApp.mApplication) == 0) {
                    if (TTSController.getInstance(BaseApp.mApplication).wordList != null) {
                        // Announces route 0, the same route drawn as the zoom target and started
                        // by startNavi(0), e.g. "开始导航，全程" + distanceInfo + "，预计花费" + time + "分钟".
                        TTSController.getInstance(BaseApp.mApplication).wordList.addLast("开始导航，全程" + mRouteDatas[0].distanceInfo + "，预计花费" + mRouteDatas[0].time + "分钟")
                    }
                    // Each addLast in this class is followed by posting message code 2 to the
                    // controller's handler.
                    TTSController.getInstance(BaseApp.mApplication).handler.obtainMessage(2).sendToTarget()

                    // startNavi(0) runs 1000 ms later on the view's queue; exceptions are printed
                    // and the buttons then stay enabled because the lines after startNavi are
                    // skipped.
                    findViewById<CarNaviView>(R.id.mCarNaviView).postDelayed({
                        try {
                            mTencentCarNaviManager!!.startNavi(0)
                            findViewById<Button>(R.id.start_navi).setBackgroundResource(R.drawable.shape_btn_yellow)
                            findViewById<Button>(R.id.current_location).setBackgroundResource(R.drawable.shape_btn_yellow)
                            findViewById<Button>(R.id.start_navi).isEnabled = false
                            findViewById<Button>(R.id.current_location).isEnabled = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, 1000)
                } else {
                    Toast.makeText(BaseApp.mApplication, "导航失败，需要开启GPS", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                /**
                 * 添加语音播报
                 */
                if (TTSController.getInstance(applicationContext).wordList != null) {
                    // Walk routes give a raw distance, formatted with AMapUtil.getFriendlyLength
                    // instead of a ready-made distance string.
                    TTSController.getInstance(applicationContext).wordList.addLast("开始导航，全程" + AMapUtil.getFriendlyLength(mWalkRouteDatas[0].distance) + "，预计花费" + mWalkRouteDatas[0].time + "分钟")
                }
                TTSController.getInstance(applicationContext).handler.obtainMessage(2).sendToTarget()

                // Walking navigation is fed by its own location source, started only now, rather
                // than by tencentLocationListener, which walking mode removes after the first fix.
                mWalkNaviManager!!.setLocationSource(locationSource)
                locationSource!!.startLocation()

                findViewById<WalkNaviView>(R.id.mWalkNaviView).postDelayed({
                    mWalkNaviManager!!.startNavi(0)
                    findViewById<Button>(R.id.start_navi).setBackgroundResource(R.drawable.shape_btn_yellow)
                    findViewById<Button>(R.id.current_location).setBackgroundResource(R.drawable.shape_btn_yellow)
                    findViewById<Button>(R.id.start_navi).isEnabled = false
                    findViewById<Button>(R.id.current_location).isEnabled = false
                }, 1000)
            }
        }

    }

    /**
     * Selects the system speech engine; stopNavigation later stops and destroys the controller,
     * and a new screen gets it back by calling init here.
     */
    private fun initTTS() {
        TTSController.getInstance(this).init()
        TTSController.getInstance(this).setTTSType(TTSController.TTSType.SYSTEMTTS)
        TTSController.getInstance(this).stopSpeaking()
    }

    private fun initMap() {
        // The map_frag fragment must be a SupportMapFragment, otherwise !! throws; the map is
        // needed for recentering and route drawing.
        mTencentMap = (supportFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment?)!!.map
    }

    /**
     * Shows the matching navigation view, hides the other, and registers the matching callback;
     * the car manager gets no location source here because tencentLocationListener feeds it
     * through updateLocation.
     */
    private fun initManager() {
        if (isDrivingNavi()) {
            findViewById<CarNaviView>(R.id.mCarNaviView).visibility = View.VISIBLE
            findViewById<WalkNaviView>(R.id.mWalkNaviView).visibility = View.GONE

            mTencentCarNaviManager = TencentCarNaviManager(this)
            mTencentCarNaviManager!!.addNaviView(findViewById(R.id.mCarNaviView))
            mTencentCarNaviManager!!.setNaviCallback(mDrivingNaviCallback)
        } else {
            findViewById<CarNaviView>(R.id.mCarNaviView).visibility = View.GONE
            findViewById<WalkNaviView>(R.id.mWalkNaviView).visibility = View.VISIBLE

            mWalkNaviManager = WalkNaviManager(this).apply {
                addNaviView(findViewById(R.id.mWalkNaviView))
                setNaviCallback(mWalkCallback)
                setInternalTtsEnabled(true)
            }
            locationSource = RealLocationSource(this)
        }
    }

    /**
     * Runs once, from the first located fix; mPointToArrival needs at least two comma-separated
     * numbers, e.g. "30.1,120.2" gives NaviPoi(30.1, 120.2) and extra parts are ignored.
     */
    private fun initRoute() {
        val ds = mPointToArrival!!.split(",")
        dest = NaviPoi(ds[0].toDouble(), ds[1].toDouble())//设置目的地位置点

        // Highway avoidance applies only to the car search; the walk search below does not take
        // these options.
        var options = CarRouteSearchOptions.create()
        options = options.avoidHighway(true) //不走高速

        // Capacity 10 matches the waypoint cap applied in onResponse.
        wayPoints = ArrayList(10)
        if (isDrivingNavi()) {

            // Both outcomes of this request end in a car route search; a network failure plans the
            // route with no waypoints.
            Network.remote().parkingDrive("29.725608,106.548057", "20190612017").enqueue(object : retrofit2.Callback<ParkingDrive> {
                override fun onFailure(call: Call<ParkingDrive>, t: Throwable) {
                    try {
                        mTencentCarNaviManager!!.searchRoute(start, dest, wayPoints, options, routeSearchCallback)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A null body or a code other than 0 leaves wayPoints empty but still plans;
                // otherwise each "lat,lng" coordinate is parsed, and index stops additions after
                // ten, e.g. thirteen entries give ten waypoints.
                override fun onResponse(call: Call<ParkingDrive>, response: Response<ParkingDrive>) {
                    if (response.body() != null) {
                        val parking = response.body()

                        if (parking!!.code == 0) {

                            val linePointInfo: List<LinePointInfo>? = parking.result.linePointInfo
                            if (linePointInfo != null) {
                                var index = 0
                                for (lpi in linePointInfo) {
                                    if (index <= 9) {
                                        val wps = lpi.coordinate.split(",")
                                        wayPoints.add(NaviPoi(java.lang.Double.parseDouble(wps[0]), java.lang.Double.parseDouble(wps[1])))
                                        index += 1
                                    }
                                }
                            }
                        }
                    }

                    try {
                        //每一个途径点为一个NaviPoi对象
                        mTencentCarNaviManager!!.searchRoute(start, dest, wayPoints, options, routeSearchCallback)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } else {
            // Walking search has no waypoints and no network step.
            try {
                mWalkNaviManager!!.searchRoute(start, dest, walkRouteSearchCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 停止导航、定位和语音播报
     */
    internal fun stopNavigation() {
        // Called from back, onDestroy, exit, the SDK stop callbacks and walking arrival, so it
        // often runs twice per session, for example exit, then finish, then onDestroy.
        if (isDrivingNavi()) {
            mTencentCarNaviManager!!.stopNavi()
            // In car mode the location listener stays registered for the whole session, so it is
            // removed here. In walking mode it is normally removed after the first fix, and removed
            // here in case that fix never came.
            TencentLocationManager.getInstance(this).removeUpdates(tencentLocationListener)
        } else {
            TencentLocationManager.getInstance(this).removeUpdates(tencentLocationListener)
            if (mWalkNaviManager != null) {
                mWalkNaviManager!!.stopNavi()
            }
            if (locationSource != null) {
                locationSource!!.stopLocation()
            }
        }
        // Speech is stopped and the controller destroyed in both modes, after navigation and
        // location are stopped.
        TTSController.getInstance(this).stopSpeaking()
        TTSController.getInstance(this).destroy()
    }

    override fun onBackPressed() {
        // Stops navigation before finishing; onDestroy will call stopNavigation again.
        stopNavigation()
        finish()
    }

    /**
     * Each lifecycle method forwards to the navigation view of the current mode only, and
     * findViewById is null-checked in case the view is absent.
     */
    override fun onStart() {
        if (isDrivingNavi()) {
            findViewById<CarNaviView>(R.id.mCarNaviView)?.onStart()
        } else {
            findViewById<WalkNaviView>(R.id.mWalkNaviView)?.onStart()
        }
        super.onStart()
    }

    override fun onStop() {
        if (isDrivingNavi()) {
            findViewById<CarNaviView>(R.id.mCarNaviView)?.onStop()
        } else {
            findViewById<WalkNaviView>(R.id.mWalkNaviView)?.onStop()
        }
        super.onStop()
    }

    override fun onResume() {
        if (isDrivingNavi()) {
            findViewById<CarNaviView>(R.id.mCarNaviView)?.onResume()
        } else {
            findViewById<WalkNaviView>(R.id.mWalkNaviView)?.onResume()
            // Only walking mode owns a location source, so only it is resumed here and paused in
            // onPause.
            if (locationSource != null) {
                locationSource!!.resumeLocation()
            }
        }
        super.onResume()
    }

    override fun onPause() {
        if (isDrivingNavi()) {
            findViewById<CarNaviView>(R.id.mCarNaviView)?.onPause()
        } else {
            findViewById<WalkNaviView>(R.id.mWalkNaviView)?.onPause()
            if (locationSource != null) {
                locationSource!!.pauseLocation()
            }
        }
        super.onPause()
    }

    /**
     * The view is destroyed before stopNavigation, and super.onDestroy runs last.
     */
    override fun onDestroy() {
        if (isDrivingNavi()) {
            findViewById<CarNaviView>(R.id.mCarNaviView)?.onDestroy()
        } else {
            findViewById<WalkNaviView>(R.id.mWalkNaviView)?.onDestroy()
        }
        /**
         * 停止语音试听
         */
        stopNavigation()
        super.onDestroy()
    }

    /**
     * Must return the same value for the whole life of the activity, because only the manager
     * chosen in initManager exists and the other is used with !!.
     */
    abstract fun isDrivingNavi(): Boolean//是否驾车导航 true-驾车，false-步行

    /*
     * 驾车导航回调
     * */
    private val mDrivingNaviCallback = object : TencentNaviCallback {
        override fun onStartNavi() {

        }

        override fun onStopNavi() {
            stopNavigation()
        }

        override fun onOffRoute() {
            val tts = NaviTts()
            tts.text = OFF_ROUTE
            onVoiceBroadcast(tts)
        }

        override fun onRecalculateRouteStarted(requestId: Int) {
            val tts = NaviTts()
            tts.text = RECALCULATE_ROUTE_START
            onVoiceBroadcast(tts)
        }

        // Navigation restarts on the recalculated route at index 0; mRouteDatas is not replaced
        // with these routes.
        override fun onRecalculateRouteSuccess(requestId: Int, routes: ArrayList<RouteData>) {
            val tts = NaviTts()
            tts.text = RECALCULATE_ROUTE_SUCCESS
            onVoiceBroadcast(tts)
            try {
                mTencentCarNaviManager!!.startNavi(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onRecalculateRouteFailure(requestId: Int, errorCode: Int, message: String) {

        }

        override fun onRecalculateRouteCanceled() {

        }

        // Logs the prompt, appends its text to the end of wordList and posts message 2; returns 1
        // for every prompt.
        override fun onVoiceBroadcast(naviTts: NaviTts): Int {
            Logger.e("navitts=$naviTts")
            TTSController.getInstance(applicationContext).wordList.addLast(naviTts.text)
            TTSController.getInstance(applicationContext).handler.obtainMessage(2).sendToTarget()
            return 1
        }

        // Because this callback exists only in car mode, the isDrivingNavi check always passes;
        // when BaseApp.mode is false the server is asked for a shuttle point near the destination.
        override fun onArrivedDestination() {

            val tts = NaviTts()
            tts.text = ARRIVED_DESTINATION
            onVoiceBroadcast(tts)
            if (isDrivingNavi()) {
                if (!BaseApp.mode) {
                    Network.remote().shuttlePoint(mPointToArrival!!).enqueue(object : Callback<ShuttlePoint> {
                        override fun onFailure(call: Call<ShuttlePoint>, t: Throwable) {
                            exit()
                        }

                        // Code 0 opens a non-cancelable yes/no dialog, and any other code exits; a
                        // null body or an unsuccessful response does nothing, so the screen stays
                        // open.
                        override fun onResponse(call: Call<ShuttlePoint>, response: Response<ShuttlePoint>) {
                            if (response.body() != null && response.isSuccessful) {
                                val sp = response.body()
                                if (sp!!.code == 0) {
                                    DialogHelper.getDialog(this@BaseNavigationActivity)
                                        .setMessage("发现周边有接驳点，是否步行导航至接驳点。")
                                        .setPositiveButton("是") { _, _ ->
                                            exit()
                                            // exit runs first, so navigation and speech are
                                            // stopped before the walking screen opens with the
                                            // shuttle point under EXTRA.
                                            startActivity<WalkNaviActivity>(EXTRA to sp.shuttlepoint)
                                        }
                                        .setNegativeButton("否") { _, _ ->
                                            exit()
                                        }
                                        .setCancelable(false)
                                        .show()
                                } else {
                                    exit()
                                }
                            }
                        }
                    })
                }
            }
        }

        override fun onUpdateRoadType(roadType: Int) {

        }

        override fun onPassedWayPoint(index: Int) {

        }

        override fun onUpdateAttachedLocation(attachedLocation: AttachedLocation) {

        }

        override fun onFollowRouteClick(routeId: String, points: ArrayList<LatLng>) {

        }
    }

    /*
   * 步行导航回调
   * */
    private val mWalkCallback = object : WalkNaviCallback {
        override fun onStartNavi() {//开始导航
            Logger.e("navi onStartNavi")

        }

        override fun onStopNavi() {//停止导航
            Logger.e("navi  onStopNavi")
            stopNavigation()
        }

        override fun onOffRoute() {//开始偏航
            val tts = NaviTts()
            tts.text = OFF_ROUTE
            onVoiceBroadcast(tts)
            Logger.e("navi  onOffRoute")
        }

        override fun onLocationSwitched(provider: String, state: Boolean) {
            Logger.e("navi  onLocationSwitched=$provider,$state")
        }

        override fun onLocationStatusChanged(provider: String, state: Boolean) {
            Logger.e("navi onLocationStatusChanged=$provider,$state")
        }

        override fun onRecalculateRouteSuccess(requestId: Int, routes: ArrayList<WalkRouteData>) {
            Logger.e("navi  onRecalculateRouteSuccess")
            val tts = NaviTts()
            tts.text = RECALCULATE_ROUTE_SUCCESS
            onVoiceBroadcast(tts)
            try {
                Toast.makeText(applicationContext, "路线开始规划", Toast.LENGTH_SHORT).show()
                // Restarts walking navigation on route 0 once rerouting has succeeded.
                mWalkNaviManager!!.startNavi(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onRecalculateRouteFailure(requestId: Int, errorCode: Int, message: String) {
            Logger.e("navi  onRecalculateRouteFailure")
            Toast.makeText(applicationContext, "路线规划失败", Toast.LENGTH_SHORT).show()
        }

        override fun onRecalculateRouteStarted(requestId: Int) {
            Logger.e("navi  onRecalculateRouteStarted")
            val tts = NaviTts()
            tts.text = RECALCULATE_ROUTE_START
            onVoiceBroadcast(tts)
            Toast.makeText(applicationContext, "路线重新规划开始回调", Toast.LENGTH_SHORT).show()
        }

        override fun onRecalculateRouteCanceled() {
            Logger.e("navi  onRecalculateRouteCanceled")
        }

        override fun onVoiceBroadcast(naviTts: NaviTts): Int {
            Logger.e("navi  onVoiceBroadcast=" + naviTts.text)
            TTSController.getInstance(applicationContext).wordList.addLast(naviTts.text)
            TTSController.getInstance(applicationContext).handler.obtainMessage(2).sendToTarget()
            return 1
        }

        override fun onArrivedDestination() {//到达目的地

            Logger.e("navi onArrivedDestination")

            val tts = NaviTts()
            tts.text = ARRIVED_DESTINATION
            onVoiceBroadcast(tts)
            // The arrival prompt is queued, then stopNavigation and finish run 2000 ms later.
            findViewById<WalkNaviView>(R.id.mWalkNaviView).postDelayed({
                stopNavigation()
                finish()
            }, 2000)
        }
    }

    /*
    * 腾讯地图定位监听器
    * */
    private val tencentLocationListener = object : TencentLocationListener {
        override fun onStatusUpdate(name: String, status: Int, desc: String) {
            // GPS status reaches the car manager only after route loading has begun and only in
            // car mode.
            if (isLoadRoute && isDrivingNavi()) mTencentCarNaviManager!!.updateGpsStatus(name, status, desc)
        }

        override fun onLocationChanged(
            location: TencentLocation,
            errnoCode: Int,
            reason: String
        ) {

            // Fixes without an address are ignored entirely, whatever errnoCode says; the rest
            // update the BaseApp address chosen by BaseApp.mode.
            if (location.address != null) {
                if (!BaseApp.mode) {
                    BaseApp.yuelai_qidian = Address(location.latitude, location.longitude, location.address)
                } else {
                    BaseApp.yuewang_qidian = Address(location.latitude, location.longitude, location.address)
                }

                if (!isLoadRoute) {
                    isLoadRoute = true
                    start = NaviPoi(location.latitude, location.longitude)//设置起始位置点
                    initRoute()
                    if (!isDrivingNavi()) {
                        // Walking mode stops this listener after its first fix because
                        // locationSource supplies positions once navigation starts.
                        TencentLocationManager.getInstance(applicationContext).removeUpdates(this)
                    }
                } else {
                    // Converted to a GpsLocation before being passed, because the car manager is fed
                    // from this listener rather than from its own location source.
                    if (isDrivingNavi()) mTencentCarNaviManager!!.updateLocation(RealLocationSource.convertToGpsLocation(location), errnoCode, reason)
                }

            }
        }
    }

    /*
       * 驾车路径规划回调
       * */
    private val routeSearchCallback = object : TencentRouteSearchCallback {
        override fun onRouteSearchFailure(errorCode: Int, message: String) {

        }

        override fun onRouteSearchSuccess(routes: ArrayList<RouteData>) {
            if (mTencentMap != null) {
                findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
                mRouteDatas = routes
                findViewById<MultiStateView>(R.id.mMultiStateView).viewState = MultiStateView.ViewState.EMPTY
                val tencentMapUtil = TencentMapUtil(resources, mTencentMap!!)
                tencentMapUtil.addRoutes(routes)
                // routes must be non-empty; route 0 sets the camera and is the route the start
                // button announces and starts.
                tencentMapUtil.zoomToRoute(routes[0]) //用第一条路线显示区域
                //添加起终点
                tencentMapUtil.addMarkerStart(start!!.latitude, start!!.longitude)
                tencentMapUtil.addMarkerDestination(dest!!.latitude, dest!!.longitude)
                //添加途经点
                tencentMapUtil.addMarkerPass(wayPoints)
            }
        }
    }

    /**
     * Any walk search failure is shown as the start and end being too far apart, and the screen
     * closes.
     */
    private val walkRouteSearchCallback = object : RouteSearchCallback {
        override fun onRouteSearchFailure(errorCode: Int, message: String) {
            Toast.makeText(applicationContext, "起终点距离过长，无法进行规划", Toast.LENGTH_SHORT).show()
            finish()
        }

        override fun onRouteSearchSuccess(routes: ArrayList<WalkRouteData>) {
            // CONTENT is set first, then replaced by EMPTY when the map exists; with no map, only
            // CONTENT remains.
            findViewById<MultiStateView>(R.id.mMultiStateView).viewState = MultiStateView.ViewState.CONTENT//开启导航
            if (mTencentMap != null) {
                mWalkRouteDatas = routes
                findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
                findViewById<MultiStateView>(R.id.mMultiStateView).viewState = MultiStateView.ViewState.EMPTY
                val tencentMapUtil = TencentMapUtil(resources, mTencentMap!!)
                tencentMapUtil.addWalkRoutes(routes)
                tencentMapUtil.zoomWalkToRoute(routes[0]) //用第一条路线显示区域
                //添加起终点
                tencentMapUtil.addMarkerStart(start!!.latitude, start!!.longitude)
                tencentMapUtil.addMarkerDestination(dest!!.latitude, dest!!.longitude)
                //添加途经点
                tencentMapUtil.addMarkerPass(wayPoints)
            }
        }
    }

    /*
  * 退出当前页面
  * */
    internal fun exit() {
        // Used by the arrival flow; finish leads to onDestroy, which calls stopNavigation a second
        // time.
        stopNavigation()
        finish()
    }

    /**
     * Requests fixes every 1000 ms at request level 1 and returns the manager's result code;
     * onCreate ignores it, while the car start button requires 0.
     */
    internal fun enableGps(context: Context): Int {
        val request = TencentLocationRequest.create()
        request.interval = 1000
        request.requestLevel = 1
        return TencentLocationManager.getInstance(context).requestLocationUpdates(request, tencentLocationListener)
    }
}

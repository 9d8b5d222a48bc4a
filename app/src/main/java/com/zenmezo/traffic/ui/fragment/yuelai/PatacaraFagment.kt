/*
 * Shows a map with start and end markers and four travel-option panels (walk, transit, reserved
 * drive, shuttle) for a trip from BaseApp.yuelai_qidian to BaseApp.yuelai_zhongdian. setUpView
 * prepares the MapView and calls onData with the stored start. onData saves the address, redraws
 * the markers and calls loadingData, which sets the state view to LOADING and enqueues all four
 * Retrofit requests at once. Each callback fills or hides only its own panel, and the state view
 * ends in whatever state the last callback to run writes. Both BaseApp addresses must be non-null
 * before onData or loadingData run, or the !! calls throw.
 */
package com.zenmezo.traffic.ui.fragment.yuelai

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.BusRoute
import com.zenmezo.traffic.data.model.Bus_TransitLine
import com.zenmezo.traffic.data.model.Line
import com.zenmezo.traffic.data.model.ReserveDrive
import com.zenmezo.traffic.data.model.Shuttle
import com.zenmezo.traffic.data.model.ShuttleLine
import com.zenmezo.traffic.data.model.ShuttleMessage
import com.zenmezo.traffic.data.model.ShuttleRoute
import com.zenmezo.traffic.data.model.ShuttleStep
import com.zenmezo.traffic.data.model.Step
import com.zenmezo.traffic.data.model.Transit
import com.zenmezo.traffic.data.model.Walk
import com.zenmezo.traffic.data.model.Walk_Line
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.data.net.RemoteService
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.BusRouteDetailActivity
import com.zenmezo.traffic.ui.activity.GPSNaviActivity
import com.zenmezo.traffic.ui.activity.WalkNaviActivity
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.ui.fragment.EReportDialogFragment
import com.zenmezo.traffic.utils.AMapUtil
import com.zenmezo.traffic.utils.GPSUtils
import com.zenmezo.traffic.utils.MapViewManager
import com.zenmezo.traffic.widget.FlowLayout
import com.zenmezo.traffic.widget.MultiStateView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory
import com.tencent.mapsdk.raster.model.LatLng
import com.tencent.mapsdk.raster.model.LatLngBounds
import com.tencent.mapsdk.raster.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.map.MapView
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatacaraFagment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_one

    override fun setUpData() {

    }

    /**
     * Called once the layout exists; the MapView gets onCreate before onData uses its map, and the
     * same MapView is handed to MapViewManager as a lifecycle observer.
     */
    override fun setUpView(view: View?,savedInstanceState: Bundle?) {

        requireView().findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        lifecycle.addObserver(MapViewManager(requireView().findViewById<MapView>(R.id.mapView)))

        // Throws if no start address was stored in BaseApp before the fragment is set up.
        onData(BaseApp.yuelai_qidian!!)

        requireView().findViewById<ImageView>(R.id.ereport).onClick {
            EReportDialogFragment().show(fragmentManager)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Any returning activity, whatever its request or result code, reloads all four panels using
     * the start and end now held in BaseApp.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadingData()
    }



    /**
     * 约驾
     */
    fun loadingDrive(service: RemoteService) {

        // The request sends the user id and the 悦来 start, BaseApp.yuelai_qidian, as "lat,lng".
        val userId = BaseApp.userId
        val origin = BaseApp.yuelai_qidian!!.lat.toString() + "," + BaseApp.yuelai_qidian!!.lng

        // Only the start is sent; the end address plays no part in this request.
        service.reserveDrive(userId, origin).enqueue(object : Callback<ReserveDrive> {
            // A failure here puts the whole state view into ERROR, even if other panels already
            // loaded; retry reruns all four requests, not just this one.
            override fun onFailure(call: Call<ReserveDrive>, t: Throwable) {
                mStateView.viewState = MultiStateView.ViewState.ERROR

                // The !! calls assume the error layout holds a view with id retry.
                mStateView.getView(MultiStateView.ViewState.ERROR)!!
                        .findViewById<View>(R.id.retry)!!.onClick {
                    loadingData()
                }
            }

            override fun onResponse(call: Call<ReserveDrive>, response: Response<ReserveDrive>) {
                // The response can arrive after the fragment's view is destroyed; without this
                // check requireView would throw.
                if (view == null) return
                if (response.body() == null) {
                    return
                }
                // A non-zero code leaves the panel as the previous load left it, and the state
                // view is not changed.
                if (response.body()!!.code != 0) {
                    return
                }

                val bean = response.body()
                if (bean != null && bean.err == 0) {

                    if (bean.isReserve) {
                        requireView().findViewById<LinearLayout>(R.id.jiache_layout).visibility = View.VISIBLE

                        // Only the first entry of resultMap is used; an empty list throws here.
                        val resultMap = bean.resultMap[0]
                        val duration = resultMap.duration

                        val distance = resultMap.distance

                        // The duration is passed as received, without the ×60 scaling that the
                        // walk, transit and shuttle panels apply.
                        requireView().findViewById<TextView>(R.id.driving_time).text = AMapUtil.getFriendlyTime(duration)
                        requireView().findViewById<TextView>(R.id.driving_distance).text =  AMapUtil.getFriendlyLength(distance)

                        // The click listener is set again on each successful load, so it always
                        // navigates with the latest response's parking lot coordinate.
                        requireView().findViewById<LinearLayout>(R.id.jiache_layout).onClick {
                            // With GPS off, only the settings dialog is shown and navigation does
                            // not start.
                            if(!GPSUtils.isGpsEnable()){
                                GPSUtils.getDialog(activity).show()
                            }else{
                                startActivity(AnkoInternals.createIntent(requireActivity(), GPSNaviActivity::class.java,
                                        arrayOf(BaseNavigationActivity.EXTRA to bean.resultMap[0].parking_lot_coordinate)))
                            }

                        }

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.jiache_layout).visibility = View.GONE
                    }

                }
            }
        })
    }

    /**
     * 班车
     */
    fun loadingShuttle(service: RemoteService) {
        // This request carries no start or end coordinates.
        service.shuttle().enqueue(object : Callback<Shuttle> {
            override fun onFailure(call: Call<Shuttle>, t: Throwable) {
                // A failure is only logged; the state view and the shuttle panel keep their
                // current state.
                Logger.e("shuttle=" + t.message)
            }

            override fun onResponse(call: Call<Shuttle>, response: Response<Shuttle>) {
                if (view == null) return
                if (response.body() == null) {
                    return
                }
                if (response.body()!!.code != 0) {
                    return
                }
                if (response.body() == null) {
                    return
                }

                // The body's result field is itself a JSON string, so it is parsed a second time
                // into ShuttleMessage.
                val bean = Gson().fromJson(response.body()!!.result, ShuttleMessage::class.java)
                if (bean == null || bean.err != 0) {
                    // No shuttle from this start: the panel of an earlier start goes, as walk's does.
                    requireView().findViewById<LinearLayout>(R.id.shuttlebus_layout).visibility = View.GONE
                    return
                }
                requireView().findViewById<LinearLayout>(R.id.shuttlebus_layout).visibility = View.VISIBLE

                // Only the first route is shown; its duration is multiplied by 60 before
                // formatting, e.g. 25 becomes 1500.
                val line = bean.result.routes[0]
                val time = AMapUtil.getFriendlyTime(line.duration * 60)

                requireView().findViewById<TextView>(R.id.shuttlebus_distance).text = time

                // Walking legs are dropped; only TRANSIT steps count toward the start and end
                // labels.
                val steps = line.steps.filter {
                    it.mode.equals("TRANSIT")
                }

                // With two or more steps, the first step's label is the start and the last step's
                // the end; for steps A, B, C the panel shows A → C, and B is not shown.
                if (steps.size >= 2) {
                    // The first step's title alone decides the branch, so the last step's title is
                    // used for the end label even when that title is null.
                    if (steps[0].lines[0].title != null) {

                        requireView().findViewById<TextView>(R.id.shuttlebus_qidian).text =
                                steps[0].lines[0].title
                        requireView().findViewById<TextView>(R.id.shuttlebus_zhongdian).text =
                                steps[steps.size - 1].lines[0].title

                    } else {

                        requireView().findViewById<TextView>(R.id.shuttlebus_qidian).text =
                                steps[0].lines[0].geton.title
                        requireView().findViewById<TextView>(R.id.shuttlebus_zhongdian).text =
                                steps[steps.size - 1].lines[0].getoff.title
                    }
                    // The end label and arrow are shown again here because an earlier one-step
                    // load may have left them INVISIBLE.
                    requireView().findViewById<TextView>(R.id.shuttlebus_zhongdian).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.shuttlebus_zhongdian_arrow).visibility = View.VISIBLE

                } else if (steps.isNotEmpty()) {
                    // This branch runs with exactly one TRANSIT step.
                    // With one titled step only the start label is shown.
                    if (steps[0].lines[0].title != null) {

                        requireView().findViewById<TextView>(R.id.shuttlebus_qidian).text =
                                steps[0].lines[0].title
                        requireView().findViewById<TextView>(R.id.shuttlebus_zhongdian).visibility = View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.shuttlebus_zhongdian_arrow).visibility = View.INVISIBLE

                    } else {

                        // Here steps.size - 1 is 0, so the boarding and alighting stops both come
                        // from the single step's line.
                        requireView().findViewById<TextView>(R.id.shuttlebus_qidian).text =
                                steps[0].lines[0].geton.title
                        requireView().findViewById<TextView>(R.id.shuttlebus_zhongdian).text =
                                steps[steps.size - 1].lines[0].getoff.title

                        requireView().findViewById<TextView>(R.id.shuttlebus_zhongdian).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.shuttlebus_zhongdian_arrow).visibility = View.VISIBLE
                    }

                }

                requireView().findViewById<LinearLayout>(R.id.shuttlebus_layout).onClick {

                }
            }
        })
    }

    /**
     * 步行
     */
    fun loadingWalk(service: RemoteService) {

        // Start and end are both sent as "lat,lng" strings built from the BaseApp addresses.
        service.walk("" + BaseApp.yuelai_qidian!!.lat.toString() + "," + BaseApp.yuelai_qidian!!.lng,
                "" + BaseApp.yuelai_zhongdian!!.lat.toString() + "," + BaseApp.yuelai_zhongdian!!.lng).enqueue(object : Callback<Walk> {

            override fun onFailure(call: Call<Walk>, t: Throwable) {
                mStateView.viewState = MultiStateView.ViewState.ERROR

                mStateView.getView(MultiStateView.ViewState.ERROR)!!
                        .findViewById<View>(R.id.retry)!!.onClick {
                    loadingData()
                }
            }

            override fun onResponse(call: Call<Walk>, response: Response<Walk>) {
                if (view == null) return
                // When the body or its result is null, the walk panel keeps its earlier state, yet
                // the state view still switches to CONTENT below.
                if (response.body() != null && response.body()!!.result != null) {

                    // walkLine is a JSON string inside the response and is parsed into Walk_Line;
                    // only status 0 fills the panel.
                    val bean = Gson().fromJson<Walk_Line>(response.body()!!.result.walkLine, Walk_Line::class.java)
                    if (bean.status == 0) {

                        requireView().findViewById<LinearLayout>(R.id.buxing_layout).visibility = View.VISIBLE

                        val line = bean.result.routes[0]
                        // The route duration is scaled by 60 before formatting, e.g. 12 becomes
                        // 720; distance is used as received.
                        val duration = line.duration * 60
                        val distance = line.distance

                        requireView().findViewById<TextView>(R.id.walk_time).setText(AMapUtil.getFriendlyTime(duration))
                        requireView().findViewById<TextView>(R.id.walk_distance).setText("距离目的地" + AMapUtil.getFriendlyLength(distance))

                        //跳转至步行规划
                        requireView().findViewById<LinearLayout>(R.id.buxing_layout).onClick {
                            // Distance is compared with 80 * 1000 = 80000, the same limit the
                            // toast calls 80 km; a longer route only shows the toast.
                            if(line.distance>(80*1000)){
                                Toast.makeText(requireActivity(),"起终点距离大于80公里，无法使用步行导航。",Toast.LENGTH_SHORT).show()
                            }else{
                                // Only the end is passed to WalkNaviActivity, as "lat,lng", read
                                // from BaseApp when the panel is tapped.
                                val end = ""+BaseApp.yuelai_zhongdian!!.lat.toString() + "," + BaseApp.yuelai_zhongdian!!.lng
                                context!!.startActivity(AnkoInternals.createIntent(context!!, WalkNaviActivity::class.java,
                                        arrayOf(BaseNavigationActivity.EXTRA to end)))
                            }

                        }

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.buxing_layout).visibility = View.GONE
                    }
                }
                // Reached on every response, whatever its status, so a walk reply can end the
                // LOADING state started by loadingData.
                mStateView.viewState = MultiStateView.ViewState.CONTENT
            }
        })
    }

    /**
     * 公交
     */
    fun loadingTransit(service: RemoteService) {
        service.transit("" + BaseApp.yuelai_qidian!!.lat.toString() + "," + BaseApp.yuelai_qidian!!.lng,
                "" + BaseApp.yuelai_zhongdian!!.lat.toString() + "," + BaseApp.yuelai_zhongdian!!.lng).enqueue(object : Callback<Transit> {

            override fun onFailure(call: Call<Transit>, t: Throwable) {
                Logger.e("bean error=" + t.message)
                mStateView.viewState = MultiStateView.ViewState.ERROR

                mStateView.getView(MultiStateView.ViewState.ERROR)!!
                        .findViewById<View>(R.id.retry)!!.onClick {
                    loadingData()
                }
            }

            override fun onResponse(call: Call<Transit>, response: Response<Transit>) {
                if (view == null) return
                // A null body or a non-zero code skips the panel update but still falls through to
                // CONTENT.
                if (response.body() != null && response.body()!!.code == 0) {
                    val bean = Gson().fromJson<Bus_TransitLine>(response.body()!!.result.transitLine, Bus_TransitLine::class.java)
                    if (bean.status == 0) {

                        requireView().findViewById<LinearLayout>(R.id.gongjiao_layout).visibility = View.VISIBLE

                        val line = bean.result.routes[0]
                        // Duration is scaled by 60 before formatting, as in the walk and shuttle
                        // panels.
                        val time = AMapUtil.getFriendlyTime(line.duration * 60)

                        requireView().findViewById<TextView>(R.id.time).text = "预计" + time
                        requireView().findViewById<TextView>(R.id.bus_distance).text = "距离" + AMapUtil.getFriendlyLength(line.distance)

                        val steps = line.steps.filter {
                            it.mode == ("TRANSIT")
                        }

                        // The flow layout is cleared first so that repeated loads do not pile up
                        // old labels.
                        requireView().findViewById<FlowLayout>(R.id.gongjiao_flowLayout).removeAllViews()

                        // A titled step adds one label; an untitled step adds two, its boarding
                        // and alighting stops. For a titled step L1 followed by an untitled step
                        // with stops X and Y, the labels are L1, X, Y, with separators between
                        // them.
                        for (step in steps) {
                            val title = step.lines[0].title
                            if (title != null) {
                                addText(title)
                            } else{
                                addText(step.lines[0].geton.title)
                                addText(step.lines[0].getoff.title)
                            }
                        }

                        //跳转至公交规划
                        requireView().findViewById<LinearLayout>(R.id.gongjiao_layout).onClick {

                            // The detail screen gets the first route, the whole parsed result, and
                            // start and end coordinates read from BaseApp at tap time.
                            BusRouteDetailActivity.newInstance(activity,
                                    line,
                                    bean.result,

                                    BaseApp.yuelai_qidian!!.lat,
                                    BaseApp.yuelai_qidian!!.lng,
                                    BaseApp.yuelai_zhongdian!!.lat,
                                    BaseApp.yuelai_zhongdian!!.lng

                            )

                        }

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.gongjiao_layout).visibility = View.GONE
                    }
                }
                mStateView.viewState = MultiStateView.ViewState.CONTENT
            }
        })
    }

    /**
     * The four requests run at once and none waits on another, so callbacks arrive in any order
     * and each writes only to its own panel.
     */
    fun loadingData(){
        mStateView.viewState = MultiStateView.ViewState.LOADING

        // One RemoteService instance serves all four requests.
        val remote = Network.remote()

        loadingWalk(remote)

        loadingTransit(remote)

        loadingDrive(remote)

        loadingShuttle(remote)
    }

    /**
     * Replaces the start address, redraws both markers and reloads every panel; the end stays
     * whatever BaseApp.yuelai_zhongdian holds.
     */
    fun onData(address: Address) {

        if (requireView().findViewById<MapView>(R.id.mapView) == null) {
            return
        }

        // The start is stored globally because the request methods and click handlers read BaseApp
        // rather than this parameter.
        BaseApp.yuelai_qidian = address

        val originPoint = LatLng(
                BaseApp.yuelai_qidian!!.lat,
                BaseApp.yuelai_qidian!!.lng )
        // The destination must already be set, or the !! throws.
        val destinationPoint = LatLng(
                BaseApp.yuelai_zhongdian!!.lat,
                BaseApp.yuelai_zhongdian!!.lng )

        //定义一个经纬度矩形
        val bounds = LatLngBounds(originPoint, destinationPoint)

        //缩放地图，使起点和终点都在可视范围内
        requireView().findViewById<MapView>(R.id.mapView).map.zoomToSpan(originPoint, destinationPoint)

        // Overlays are cleared first, so after each call the map holds only the new start and end
        // markers.
        requireView().findViewById<MapView>(R.id.mapView).map.clearAllOverlays()
        requireView().findViewById<MapView>(R.id.mapView).map.addMarker(MarkerOptions()
                .position(LatLng(originPoint.latitude, originPoint.longitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.dir_start))
                .draggable(true)).showInfoWindow()

        requireView().findViewById<MapView>(R.id.mapView).map.addMarker(MarkerOptions()
                .position(LatLng(destinationPoint.latitude, destinationPoint.longitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.dir_end))
                .draggable(true)).showInfoWindow()

        loadingData()
    }


    /**
     * Adds one stop or line label to the transit flow layout; called only from the transit
     * callback after the layout has been cleared.
     */
    internal fun addText(text: String?) {
        // A separator from item_label_tv goes before every label except the first; inflate with a
        // parent attaches it straight to the flow layout.
        if (requireView().findViewById<FlowLayout>(R.id.gongjiao_flowLayout).childCount > 0) {
            View.inflate(requireView().findViewById<FlowLayout>(R.id.gongjiao_flowLayout).context, R.layout.item_label_tv,
                    requireView().findViewById<FlowLayout>(R.id.gongjiao_flowLayout))
        }

        // The label is built in code with 10 px margins on each side, white 11 sp text and the bus
        // item background.
        val tv = TextView(activity)
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(10, 10, 10, 10)
        tv.layoutParams = lp
        tv.setBackgroundResource(R.drawable.shape_item_bus)
        tv.setTextColor(Color.WHITE)
        tv.textSize = 11f
        tv.gravity = Gravity.CENTER
        tv.text = text
        requireView().findViewById<FlowLayout>(R.id.gongjiao_flowLayout).addView(tv)
    }
}

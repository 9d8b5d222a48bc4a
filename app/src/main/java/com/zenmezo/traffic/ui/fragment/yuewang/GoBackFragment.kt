/*
 * Shows driving, transit and walking routes from BaseApp.yuewang_qidian to
 * BaseApp.yuewang_zhongdian, each in its own row that starts hidden and appears when its request
 * succeeds. loadingData is the single entry point: setUpView, every emission on the "address"
 * LiveDataBus channel, onData and each retry button all call it. It fires three Retrofit calls.
 * Each callback decodes a JSON string nested in the response body with Gson, fills in time and
 * distance from the first route, and hooks the row's tap to a navigation or detail screen.
 * mStateView is the shared state the callbacks race on, and addText builds the transit row's line
 * labels.
 */
package com.zenmezo.traffic.ui.fragment.yuewang

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.BusRoute
import com.zenmezo.traffic.data.model.Bus_TransitLine
import com.zenmezo.traffic.data.model.Drive
import com.zenmezo.traffic.data.model.DriveOneLine
import com.zenmezo.traffic.data.model.DriveOneLineRoute
import com.zenmezo.traffic.data.model.Line
import com.zenmezo.traffic.data.model.Transit
import com.zenmezo.traffic.data.model.Walk
import com.zenmezo.traffic.data.model.Walk_Line
import com.zenmezo.traffic.data.model.Walk_Line_Route
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.data.net.RemoteService
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.BusRouteDetailActivity
import com.zenmezo.traffic.ui.activity.GPSNaviActivity
import com.zenmezo.traffic.ui.activity.WalkNaviActivity
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.utils.AMapUtil
import com.zenmezo.traffic.utils.GPSUtils
import com.zenmezo.traffic.utils.LiveDataBus
import com.zenmezo.traffic.widget.FlowLayout
import com.zenmezo.traffic.widget.MultiStateView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GoBackFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_back

    /**
     * Left empty; all loading starts from setUpView and the address channel.
     */
    override fun setUpData() {

    }

    /**
     * Loads once when the view is set up, then reloads on every value posted to the "address"
     * channel. The posted value is ignored, since loadingData reads both endpoints from BaseApp.
     * Observing with this as the owner means values are delivered only while the fragment is at
     * least started, and the observer is removed when the fragment is destroyed.
     */
    override fun setUpView(view: View, savedInstanceState: Bundle?) {
        loadingData()
        LiveDataBus.get().with("address").observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                loadingData()
            }
        })
    }

    /**
     * The address argument is not used; any call simply reloads from the endpoints stored in
     * BaseApp.
     */
    fun onData(address: Address) {
        loadingData()
    }

    /**
     * Without a destination it shows the empty state with a prompt and sends no request. Otherwise
     * it switches to LOADING and hides all three rows first, so rows from a previous destination
     * do not stay visible while new results arrive. Each row becomes visible again only through
     * its own successful callback.
     */
    fun loadingData() {
        if (BaseApp.yuewang_zhongdian == null) {
            mStateView.viewState = MultiStateView.ViewState.EMPTY
            mStateView.findViewById<TextView>(R.id.empty_text).text = "请选择一个终点以为您推荐路线"
            return
        }
        mStateView.viewState = MultiStateView.ViewState.LOADING
        requireView().findViewById<LinearLayout>(R.id.jiache_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ditie_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.buxing_layout).visibility = View.GONE

        // The three requests run in parallel and finish in any order. Each route shown switches
        // the view to CONTENT, walk or transit failures switch it to ERROR, and a drive failure or
        // a nonzero code does so only while still loading, so the final state depends on which
        // callback lands last.
        val service = Network.remote()
        loadingWalk(service)
        loadingTransit(service)
        loadingDrive(service)
    }

    /**
     * Only turns LOADING into ERROR. A drive failure or a rejected response that arrives after
     * another mode has already shown a route therefore leaves that content in place. Each time it
     * does switch, it attaches a retry handler that restarts all three requests through
     * loadingData.
     */
    private fun showRouteError() {
        if (mStateView.viewState == MultiStateView.ViewState.LOADING) {
            mStateView.viewState = MultiStateView.ViewState.ERROR
            mStateView.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry)!!.onClick {
                loadingData()
            }
        }
    }

    private fun loadingDrive(service: RemoteService) {
        // Both endpoints are sent as "lat,lng" strings, origin first. They are read when the
        // request is built, so a later change in BaseApp only takes effect on the next
        // loadingData.
        service.drive(
            "${BaseApp.yuewang_qidian!!.lat},${BaseApp.yuewang_qidian!!.lng}",
            "${BaseApp.yuewang_zhongdian!!.lat},${BaseApp.yuewang_zhongdian!!.lng}"
        )
            .enqueue(object : Callback<Drive> {
                // A drive failure is logged and shows the error view if nothing has loaded yet.
                override fun onFailure(call: Call<Drive>, t: Throwable) {
                    Logger.e("test=${t.message}")
                    showRouteError()
                }

                override fun onResponse(call: Call<Drive>, response: Response<Drive>) {
                    // Each callback calls requireView(), which throws if the fragment's view is
                    // gone, so it returns first when the response arrives after that.
                    if (view == null) return
                    // If the body is null, as for an HTTP error status, nothing runs here and the
                    // view keeps whatever state the other callbacks leave, possibly LOADING.
                    response.body()?.apply {
                        if (code == 0) {
                            requireView().findViewById<LinearLayout>(R.id.jiache_layout).visibility = View.VISIBLE
                            val body: Drive = response.body()!!
                            var gson = Gson()
                            // result.oneLine is itself a JSON string, so it is decoded a second
                            // time into DriveOneLine; only the first route is shown.
                            val oneline = gson.fromJson(
                                body.result.oneLine,
                                DriveOneLine::class.java
                            )
                            val oneLineRoute = oneline.result.routes[0]
                            val originTime: Int = oneLineRoute.duration
                            val distance: Int = oneLineRoute.distance
                            // duration is multiplied by 60 before formatting, so a route duration
                            // of 25 reaches getFriendlyTime as 1500.
                            requireView().findViewById<TextView>(R.id.back_driving_time).text =
                                AMapUtil.getFriendlyTime(originTime * 60)
                            requireView().findViewById<TextView>(R.id.back_driving_distance).text =
                                AMapUtil.getFriendlyLength(distance)
                            // The destination is read again at tap time, so the navigation screen
                            // gets whatever BaseApp.yuewang_zhongdian holds then, passed under
                            // BaseNavigationActivity.EXTRA as "lat,lng". With GPS off, the
                            // GPSUtils dialog is shown instead and no screen opens.
                            requireView().findViewById<LinearLayout>(R.id.jiache_layout).onClick {
                                if (!GPSUtils.isGpsEnable()) {
                                    GPSUtils.getDialog(activity).show()
                                } else {
                                    startActivity(
                                        AnkoInternals.createIntent(
                                            requireActivity(),
                                            GPSNaviActivity::class.java,
                                            arrayOf(BaseNavigationActivity.EXTRA to "${BaseApp.yuewang_zhongdian!!.lat},${BaseApp.yuewang_zhongdian!!.lng}")
                                        )
                                    )
                                }
                            }
                            // One successful mode is enough to show the content view, even while
                            // the other requests are still pending.
                            mStateView.viewState = MultiStateView.ViewState.CONTENT
                        } else showRouteError()
                    }
                }
            })
    }

    private fun loadingTransit(service: RemoteService) {
        service.transit("${BaseApp.yuewang_qidian!!.lat},${BaseApp.yuewang_qidian!!.lng}", "${BaseApp.yuewang_zhongdian!!.lat},${BaseApp.yuewang_zhongdian!!.lng}")
                .enqueue(object : Callback<Transit> {
                    override fun onFailure(call: Call<Transit>, t: Throwable) {
                        // This sets ERROR whatever the current state, so it can replace rows the
                        // drive or walk callbacks have already made visible.
                        mStateView.viewState = MultiStateView.ViewState.ERROR
                        mStateView.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry)!!.onClick {
                            loadingData()
                        }
                    }

                    override fun onResponse(call: Call<Transit>, response: Response<Transit>) {
                        if (view == null) return
                        response.body()?.apply {
                            if (code == 0) {
                                val body: Transit = response.body()!!
                                var gson = Gson()
                                // transitLine is a JSON string nested inside the response, so it
                                // is decoded separately into Bus_TransitLine.
                                val busLine = gson.fromJson(
                                    body.result.transitLine,
                                    Bus_TransitLine::class.java
                                )
                                Logger.e("bus=${busLine.toString()}")
                                // code only covers the outer response. The parsed transitLine has
                                // its own status, and any nonzero status leaves the transit row
                                // hidden, like a nonzero code.
                                if (busLine.status == 0) {
                                    requireView().findViewById<LinearLayout>(R.id.ditie_layout).visibility =
                                        View.VISIBLE
                                    val busPath: BusRoute =
                                        busLine.result.routes[0]
                                    val duration = busPath.duration
                                    // As on the drive path, duration is scaled by 60 before
                                    // formatting, while distance goes to getFriendlyLength
                                    // unchanged.
                                    val timeStr = AMapUtil.getFriendlyTime(duration * 60)
                                    requireView().findViewById<TextView>(R.id.time).text =
                                        "预计$timeStr"
                                    val distance = busPath.distance
                                    val disStr = AMapUtil.getFriendlyLength(distance)
                                    requireView().findViewById<TextView>(R.id.back_bus_distance).text =
                                        "距离$disStr"
                                    // Only steps whose mode equals "TRANSIT" exactly, case
                                    // included, get labels; other steps add none.
                                    val segments = busPath.steps.filter {
                                        it.mode.equals("TRANSIT")
                                    }

                                    // Cleared before adding, so a reload replaces the labels
                                    // instead of appending to those from the previous destination.
                                    requireView().findViewById<FlowLayout>(R.id.back_flowlayout).removeAllViews()
                                    for (index in 0 until segments.size) {
                                        val segment = segments[index]
                                        // This local busLine shadows the parsed Bus_TransitLine
                                        // only inside the loop; the click handler below still uses
                                        // the outer one. Each label comes from the title of the
                                        // segment's first line. When that title is null, the geton
                                        // and getoff titles are added as two labels instead.
                                        // Example: segments titled X and null (with stops P, Q)
                                        // yield the labels X, P, Q.
                                        val busLine: String? =
                                            segment.lines[0].title
                                        busLine?.let {
                                            addText(it)
                                        } ?: run {
                                            addText(segment.lines[0].geton.title)
                                            addText(segment.lines[0].getoff.title)
                                        }
                                    }
                                    // Opens the detail screen with the first route, the whole
                                    // parsed result and both endpoints' coordinates, read from
                                    // BaseApp at tap time.
                                    requireView().findViewById<LinearLayout>(R.id.ditie_layout).onClick {
                                        BusRouteDetailActivity.newInstance(activity, busPath, busLine.result, BaseApp.yuewang_qidian!!.lat,
                                                BaseApp.yuewang_qidian!!.lng, BaseApp.yuewang_zhongdian!!.lat, BaseApp.yuewang_zhongdian!!.lng)
                                    }
                                    mStateView.viewState = MultiStateView.ViewState.CONTENT
                                } else showRouteError()
                            } else showRouteError()
                        }
                    }
                })
    }

    fun loadingWalk(service: RemoteService) {
        service.walk("${BaseApp.yuewang_qidian!!.lat},${BaseApp.yuewang_qidian!!.lng}", "${BaseApp.yuewang_zhongdian!!.lat},${BaseApp.yuewang_zhongdian!!.lng}")
                .enqueue(object : Callback<Walk> {
                    override fun onFailure(call: Call<Walk>, t: Throwable) {
                        mStateView.viewState = MultiStateView.ViewState.ERROR
                        mStateView.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry)!!.onClick {
                            loadingData()
                        }
                    }

                    override fun onResponse(call: Call<Walk>, response: Response<Walk>) {
                        if (view == null) return
                        response.body()?.apply {
                            if (code == 0) {
                                val body: Walk = response.body()!!
                                var gson = Gson()

                                // walkLine is decoded from a nested JSON string. A null decode or
                                // a null result is treated like a rejected response and goes
                                // through showRouteError.
                                val walkLine = gson.fromJson(body.result.walkLine, Walk_Line::class.java)
                                if (walkLine != null && walkLine.result != null) {
                                    requireView().findViewById<LinearLayout>(R.id.buxing_layout).visibility = View.VISIBLE
                                    val walkPath = walkLine.result.routes[0]
                                    // Here the scaling by 60 is applied when originTime is stored,
                                    // not at the formatting call as on the drive and transit
                                    // paths.
                                    val originTime = walkPath.duration * 60
                                    val distance = walkPath.distance
                                    requireView().findViewById<TextView>(R.id.back_walk_time).text = AMapUtil
                                        .getFriendlyTime(originTime)
                                    requireView().findViewById<TextView>(R.id.back_walk_distance).text =
                                            "距离目的地${AMapUtil.getFriendlyLength(distance)}"
                                    // Each tap checks in order: GPS must be on, then the route
                                    // distance must be at most 80000. A distance of exactly 80000
                                    // still starts walking navigation, while 80001 shows the
                                    // toast.
                                    requireView().findViewById<LinearLayout>(R.id.buxing_layout).onClick {
                                        if (!GPSUtils.isGpsEnable()) {
                                            GPSUtils.getDialog(activity).show()
                                        } else {
                                            //起终点距离超过80公里时不提供步行导航
                                            if (distance > 80 * 1000) {
                                                val seq: CharSequence = "起终点距离大于80公里，无法使用步行导航。"
                                                Toast.makeText(requireActivity(), seq, Toast.LENGTH_SHORT).show()
                                            } else {
                                                startActivity(
                                                        AnkoInternals.createIntent(
                                                                requireActivity(),
                                                                WalkNaviActivity::class.java,
                                                                arrayOf(BaseNavigationActivity.EXTRA to "${BaseApp.yuewang_zhongdian!!.lat},${BaseApp.yuewang_zhongdian!!.lng}")
                                                        )
                                                )
                                            }
                                        }
                                    }
                                    mStateView.viewState = MultiStateView.ViewState.CONTENT
                                } else showRouteError()
                            } else showRouteError()
                        }
                    }
                })
    }

    /**
     * Appends one label to the transit row's FlowLayout. When the layout already has children,
     * item_label_tv is first inflated directly into it, so separators appear only between labels.
     * Adding A and then B gives A, separator, B, with nothing before the first.
     */
    fun addText(text: String) {
        val mFlowLayout = requireView().findViewById<FlowLayout>(R.id.back_flowlayout)
        if (mFlowLayout.childCount > 0) {
            View.inflate(mFlowLayout.context, R.layout.item_label_tv, mFlowLayout)
        }
        val mText = TextView(activity)
        val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so the margin of 10 on each side is not scaled by screen
        // density. The textSize setter below is in sp.
        lp.setMargins(10, 10, 10, 10)
        mText.layoutParams = lp
        mText.setBackgroundResource(R.drawable.shape_item_bus)
        mText.setTextColor(Color.WHITE)
        mText.textSize = 11.0f
        mText.gravity = Gravity.CENTER
        mText.text = text
        mFlowLayout.addView(mText)
    }

}

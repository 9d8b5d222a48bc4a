/*
 * Shows a map and a list of parking lots for driving, loaded from a reserve-drive request built
 * from BaseApp.userId and the start point held in BaseApp. setUpView takes the map from mapView,
 * prepares the list and starts loadingData, and onData reloads only once the map is set.
 * loadingData moves MultiStateView to LOADING; a good reply fills the list through Drivingdapter
 * and passes the parsed lot coordinates to markMarket, while a failure shows ERROR with a retry
 * that calls loadingData again. Tapping a row opens GPSNaviActivity when GPS is on and shows the
 * GPS dialog when it is off.
 */
package com.zenmezo.traffic.ui.fragment.yuelai

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.ReserveDrive
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.GPSNaviActivity
import com.zenmezo.traffic.ui.adapter.Drivingdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewHolder
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.ui.fragment.ITabFragment
import com.zenmezo.traffic.utils.GPSUtils
import com.zenmezo.traffic.widget.ItemDecoration
import com.zenmezo.traffic.widget.MultiStateView
import com.tencent.map.navi.data.NaviPoi
import com.tencent.map.navi.data.RouteData
import com.tencent.mapsdk.raster.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.map.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions

import kotlinx.android.synthetic.main.fragment_two.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DrivingFragment : BaseFragment(), ITabFragment {

    /**
     * Set in setUpView; being lateinit, any read before that throws, which is why onData checks
     * isInitialized and markMarket relies on setUpView having run.
     */
    lateinit var map: TencentMap

    override fun setUpView(view: View, savedInstanceState: Bundle?) {
        map = mapView.map
        // Zoom is fixed here once, so later loads only move the centre through markMarket and keep
        // the zoom level.
        map.setZoom(15)
        recy_dv.layoutManager = LinearLayoutManager(activity)
        recy_dv.addItemDecoration(ItemDecoration(activity))
        // The first request goes out as soon as the view is ready, and later reloads come from
        // onData or the retry button.
        loadingData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_two
    }

    override fun setUpData() {

    }

    override fun onBackPressed() {

    }

    override fun getFragment(): BaseFragment {
        return this
    }

    /**
     * The passed address is ignored, and the reload always uses the point stored in BaseApp. A
     * page not set up yet loads when it is (setUpView).
     */
    fun onData(address: Address){
        if (::map.isInitialized) loadingData()
    }

    fun loadingData() {
        mStateView.setViewState(MultiStateView.ViewState.LOADING)
        // BaseApp.yuelai_qidian (the 悦来 start) must be set before this runs, or the "!!" throws.
        // The point goes out as one "lat,lng" string.
        Network.remote().reserveDrive(
            BaseApp.userId,
            "${BaseApp.yuelai_qidian!!.lat},${BaseApp.yuelai_qidian!!.lng}"
        ).enqueue(object : Callback<ReserveDrive> {
            override fun onFailure(call: Call<ReserveDrive>, t: Throwable) {
                // The retry click handler is attached again on every failure, and each click
                // starts a full new request through loadingData.
                mStateView.viewState = MultiStateView.ViewState.ERROR
                mStateView.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry)!!
                    .onClick { loadingData() }
            }

            override fun onResponse(call: Call<ReserveDrive>, response: Response<ReserveDrive>) {
                // The reply can arrive after the view is gone, when the synthetic views such as
                // recy_dv would be null, so it returns early and leaves the state view untouched.
                if (view == null) return
                // A list is built only when the body exists with code 0 and err is 0; any other
                // reply still ends in CONTENT below, keeping the list and markers from the last
                // good load.
                if (response.body() != null && response.body()!!.code == 0) {
                    response.body()?.let {
                        if (it.err == 0) {
                            // Each good load makes a new adapter and stores it in the adapter
                            // field, replacing the older one on recy_dv.
                            adapter = Drivingdapter(activity, it.resultMap, R.layout.item_driving, recy_dv.layoutManager)
                            adapter.setOnItemClickLitener(object : BaseRecyclerViewAdapter.OnItemClickLitener {
                                override fun onItemClick(holder: BaseRecyclerViewHolder, position: Int) {
                                    if (GPSUtils.isGpsEnable()) {
                                        // Here "it" is the reply body, so position indexes the
                                        // same resultMap the adapter shows, and the coordinate
                                        // goes to the next screen as the raw string.
                                        val addressCoo = it.resultMap[position].parking_lot_coordinate
                                        startActivity<GPSNaviActivity>(BaseNavigationActivity.EXTRA to addressCoo)
                                    } else {
                                        GPSUtils.getDialog(activity).show()
                                    }
                                }

                                override fun onItemLongClick(holder: BaseRecyclerViewHolder, position: Int) {

                                }
                            })
                            recy_dv.adapter = adapter

                            val addrs = ArrayList<Address>()
                            for (r in response.body()!!.resultMap) {
                                // The coordinate string is read as "lat,lng"; for example
                                // "1.5,2.5" yields lat 1.5 and lng 2.5, while a value without a
                                // comma or with non-numeric parts throws here inside the callback.
                                val siteCoos = r.parking_lot_coordinate.split(',')
                                addrs.add(Address(siteCoos[0].toDouble(), siteCoos[1].toDouble(), r.address))
                            }
                            // Markers follow the order of resultMap, so the first lot becomes the
                            // map centre.
                            markMarket(addrs)
                        }
                    }
                }
                mStateView.viewState = MultiStateView.ViewState.CONTENT
            }
        })
    }

    /**
     * Builds a horizontal row holding two centred TextViews with the same title, each 90 px high
     * and at least 300 px wide, inside a container 100 px high; any error is printed and the
     * layout is returned as far as it got.
     */
    private fun getCustomView(title: String) : View {
        val customView = LinearLayout(activity)
        try {
            // 水平摆放 TextView
            customView.orientation = LinearLayout.HORIZONTAL
            val textView1 = TextView(activity)
            textView1.gravity = Gravity.CENTER
            textView1.height = 90
            textView1.minWidth = 300
            textView1.text = title

            val textView2 = TextView(activity)
            textView2.gravity = Gravity.CENTER
            textView2.height = 90
            textView2.minWidth = 300
            textView2.text = title

            customView.gravity = Gravity.CENTER
            customView.addView(textView1, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            customView.addView(textView2, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

            // 初始化 LinearLayout 布局
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                WRAP_CONTENT
            )
            lp.height = 100
            customView.layoutParams = lp
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return customView
    }


    private fun addMarkerStart(latitude : Double,longitude : Double) {
        val point = LatLng(latitude, longitude)
    }

    private fun addMarkerDestination(latitude : Double,longitude : Double) {
        val point = LatLng(latitude, longitude)
    }

    private fun addMarkerPass(wayPoints : ArrayList<NaviPoi>) {
    }

    private fun addRoutes(mRouteDatas : ArrayList<RouteData>) {
        // Only the first route is used, so an empty list throws IndexOutOfBoundsException.
        val routeData = mRouteDatas[0]
        // The options draw the route points as a 30 px line with direction arrows.
        val polylineOptions = PolylineOptions()
            .addAll(routeData.routePoints)
            .width(30f)
            .arrow(true)
            .color(Color.parseColor("#CB5D27"))
    }

    private fun zoomToRoute(routeData: RouteData) {
        // The four paddings come from dimension resources in pixels, one per side of the map.
        val padding_left = resources.getDimensionPixelSize(R.dimen.navigation_line_margin_left)
        val padding_top = resources.getDimensionPixelSize(R.dimen.navigation_line_margin_top)
        val padding_right = resources.getDimensionPixelSize(R.dimen.navigation_line_margin_right)
        val padding_bottom = resources.getDimensionPixelSize(R.dimen.navigation_line_margin_bottom)

        val builder= LatLngBounds.Builder()
        // The bounds are built to cover every point of the route.
        builder.include(routeData.routePoints)
        val bounds = builder.build()

    }

     /**
      * Clears all overlays first, so each call replaces the markers rather than adding to them; an
      * empty list leaves a cleared map with the centre unchanged.
      */
     fun markMarket(address: List<Address>) {
        map.clearAllOverlays()
        for ((index, a) in address.withIndex()) {
            if (index == 0) {
                // Only the first address recentres the map.
                map.setCenter(com.tencent.mapsdk.raster.model.LatLng(a.lat!!, a.lng!!))
            }
            // Each marker is anchored at its middle, cannot be dragged and opens its info window
            // at once; a null lat or lng throws through the "!!".
            map.addMarker(
                MarkerOptions()
                    .position(com.tencent.mapsdk.raster.model.LatLng(a.lat!!, a.lng!!))
                    .anchor(0.5f, 0.5f)
                    .draggable(false)
            ).showInfoWindow()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Turned on at attach time, before setUpView runs, so it is in place before the view is
        // created.
        enableLazyLoad()
    }

    override fun onDestroyView() {
        // The synthetic mapView is null once the fragment's view is gone, so each lifecycle hook
        // checks it before forwarding the call to the map view.
        if(mapView != null){
            mapView.onDestroy()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        if(mapView != null){
            mapView.onDestroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        if(mapView != null){
            mapView.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        if(mapView != null){
            mapView.onResume()
        }
        super.onResume()
    }

    override fun onStop() {
        if(mapView != null){
            mapView.onStop()
        }
        super.onStop()
    }

    /**
     * Set only on a good load; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: Drivingdapter

}

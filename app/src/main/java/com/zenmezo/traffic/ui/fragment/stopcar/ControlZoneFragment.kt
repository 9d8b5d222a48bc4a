/*
 * Shows the current user's parking lots from search type 1 both as a list and as markers on a
 * Tencent map. loadingData fetches them with Network.remote().searchParking and moves mStateView
 * from loading to either error or content. A successful reply fills recy with a ControlZoneAdapter
 * and passes the parsed coordinates to markMarket. Data loads once during view setup and again on
 * each "backToStop" LiveDataBus event, while each lifecycle override passes its event on to
 * mapView before calling super.
 */
package com.zenmezo.traffic.ui.fragment.stopcar

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.Parking
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.adapter.ControlZoneAdapter
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.utils.LiveDataBus
import com.zenmezo.traffic.widget.ItemDecoration
import com.zenmezo.traffic.widget.MultiStateView
import com.tencent.mapsdk.raster.model.LatLng
import com.tencent.mapsdk.raster.model.MarkerOptions
import kotlinx.android.synthetic.main.fragment_control_zone.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ControlZoneFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_control_zone

    override fun onAttach(context: Context) {
        super.onAttach(context)
        enableLazyLoad()
    }

    override fun setUpView(view: View, savedInstanceState: Bundle?) {
        // The map view gets onCreate with the saved state first, before mapView.map is used below.
        mapView.onCreate(savedInstanceState)
        recy.addItemDecoration(ItemDecoration(activity))
        mapView.map.setZoom(15)
        loadingData()
        // With this fragment as lifecycle owner, each value posted to "backToStop" reloads the
        // list and markers, and the value itself is ignored.
        LiveDataBus.get()
            .with("backToStop")!!
            .observe(this, object : Observer<Any> {
                override fun onChanged(t: Any?) {
                    loadingData()
                }
            })
    }

    override fun setUpData() {

    }

    fun loadingData() {
        // LOADING stays until one of the callbacks below replaces it.
        mStateView.viewState = MultiStateView.ViewState.LOADING
        Network.remote()
            .searchParking(1, BaseApp.userId)
            .enqueue(object : Callback<Parking> {
                override fun onFailure(call: Call<Parking>, t: Throwable) {
                    // The reply can arrive after the fragment's view is gone, and returning here
                    // keeps the synthetic view lookups from running without a view.
                    if (view == null) return
                    mStateView.viewState = MultiStateView.ViewState.ERROR
                    // The retry button in the error layout restarts the whole request, and each
                    // failure sets its click handler again.
                    mStateView.getView(MultiStateView.ViewState.ERROR)!!
                        .findViewById<View>(R.id.retry)!!
                        .onClick {
                            loadingData()
                        }
                }

                override fun onResponse(call: Call<Parking>, response: Response<Parking>) {
                    if (view == null) return
                    // With a null body or a code other than 0, the list and map are left
                    // unchanged, but the state still switches to CONTENT below.
                    response.body()?.let {
                        if (it.code == 0) {
                            recy.layoutManager = LinearLayoutManager(activity)
                            recy.adapter = activity?.let {
                                // The final true is the adapter flag, and UncontrolledZoneFragment
                                // passes false.
                                ControlZoneAdapter(
                                    it, response.body()!!.data, R.layout.item_controlzone,
                                    recy.layoutManager as LinearLayoutManager, true
                                )
                            }
                            val list = arrayListOf<Address>()
                            for (data in response.body()!!.data) {
                                // parking_lot_coordinate holds two numbers separated by a comma,
                                // so "30.52,114.31" gives 30.52 and 114.31 as Address's first two
                                // arguments; a value without a comma makes coor[1] throw.
                                val coor = data.parking_lot_coordinate.split(',')
                                list.add(Address(coor[0].toDouble(), coor[1].toDouble(), data.parkinglotname))
                            }
                            markMarket(list)
                        }
                    }
                    mStateView.viewState = MultiStateView.ViewState.CONTENT
                }
            })
    }

    fun markMarket(address: List<Address>) {
        // Clearing first keeps markers from an earlier reply from piling up on reload.
        mapView.map.clearAllOverlays()
        for (i in 0 until address.size) {
            // Only the first address recenters the map, so an empty list leaves a cleared map at
            // its previous centre.
            if (i == 0) {
                mapView.map.setCenter(LatLng(address[i].lat, address[i].lng))
            }
            // Anchor 0.5, 0.5 centres each marker on its point, these markers cannot be dragged,
            // and each one opens its info window straight away.
            mapView.map.addMarker(
                MarkerOptions().position(LatLng(address[i].lat, address[i].lng))
                    .anchor(0.5f, 0.5f).draggable(false)
            ).also {
                it.showInfoWindow()
            }
        }
    }

    override fun onDestroyView() {
        // The synthetic mapView lookup can be null when no view exists, so each lifecycle hook
        // checks it before passing the event on.
        if (mapView != null) {
            mapView.onDestroy()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (mapView != null) {
            mapView.onDestroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (mapView != null) {
            mapView.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (mapView != null) {
            mapView.onResume()
        }
        super.onResume()
    }

    override fun onStop() {
        if (mapView != null) {
            mapView.onStop()
        }
        super.onStop()
    }

}

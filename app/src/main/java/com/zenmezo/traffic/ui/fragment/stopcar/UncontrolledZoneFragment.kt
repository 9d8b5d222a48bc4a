/*
 * Shows the current user's parking lots from search type 2 as a list and as map markers, in the
 * same way as ControlZoneFragment. Unlike that fragment, it requests data from setUpData instead
 * of setUpView, and it does not reload on a LiveDataBus event. loadingData sets mStateView to
 * loading, then to error with a retry hook or to content, filling recy through ControlZoneAdapter
 * with its flag set to false. Its markers are draggable, and each lifecycle override passes its
 * event on to mapView before calling super.
 */
package com.zenmezo.traffic.ui.fragment.stopcar

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.Parking
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.adapter.ControlZoneAdapter
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.widget.ItemDecoration
import com.zenmezo.traffic.widget.MultiStateView
import com.tencent.mapsdk.raster.model.LatLng
import com.tencent.mapsdk.raster.model.MarkerOptions
import kotlinx.android.synthetic.main.fragment_uncontrolled_zone.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UncontrolledZoneFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_uncontrolled_zone

    override fun setUpView(view: View, savedInstanceState: Bundle?) {
        // The map view gets onCreate with the saved state before mapView.map is used on the next
        // lines.
        mapView.onCreate(savedInstanceState)
        recy.addItemDecoration(ItemDecoration(activity))
        mapView.map.setZoom(15)
    }

    override fun setUpData() {
        // The request starts from this hook rather than from setUpView, and nothing else here
        // triggers a reload apart from the retry button.
        loadingData()
    }

    fun loadingData() {
        mStateView.viewState = MultiStateView.ViewState.LOADING
        Network.remote()
            .searchParking(2, BaseApp.userId)
            .enqueue(object : Callback<Parking> {
                override fun onFailure(call: Call<Parking>, t: Throwable) {
                    mStateView.viewState = MultiStateView.ViewState.ERROR
                    // The retry button in the error layout starts the whole request again, and
                    // each failure sets its handler anew.
                    mStateView.getView(MultiStateView.ViewState.ERROR)!!
                        .findViewById<View>(R.id.retry)!!
                        .onClick {
                            loadingData()
                        }
                }

                override fun onResponse(call: Call<Parking>, response: Response<Parking>) {
                    // The reply can arrive after the view is destroyed, and returning here avoids
                    // synthetic view lookups with no view.
                    if (view == null) return
                    // With a null body or a nonzero code, the list and map stay as they were, yet
                    // CONTENT is still shown below.
                    response.body()?.let {
                        if (it.code == 0) {
                            recy.layoutManager = LinearLayoutManager(activity)
                            recy.adapter = activity?.let {
                                // The adapter flag is false here, while ControlZoneFragment passes
                                // true.
                                ControlZoneAdapter(
                                    it, response.body()!!.data, R.layout.item_controlzone,
                                    recy.layoutManager as LinearLayoutManager, false
                                )
                            }
                            val list = arrayListOf<Address>()
                            for (data in response.body()!!.data) {
                                // The coordinate string is split at its comma, so "30.52,114.31"
                                // gives 30.52 and 114.31; a value with no comma makes coor[1]
                                // throw.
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
        // Earlier markers are removed so that each load shows only the latest reply.
        mapView.map.clearAllOverlays()
        for (i in 0 until address.size) {
            // The map centres on the first address only, and an empty list leaves it cleared and
            // unmoved.
            if (i == 0) {
                mapView.map.setCenter(LatLng(address[i].lat, address[i].lng))
            }
            mapView.map.addMarker(
                MarkerOptions().position(LatLng(address[i].lat, address[i].lng))
                        .anchor(0.5f, 0.5f).draggable(true)
            ).also {
                it.showInfoWindow()
            }
        }
    }

    override fun onDestroyView() {
        // mapView may be null when no view exists, so every lifecycle hook checks it before
        // passing the event on.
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

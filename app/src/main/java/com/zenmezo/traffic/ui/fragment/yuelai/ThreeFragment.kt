/*
 * Loads a transit route plan between the two points stored on BaseApp and shows it in a
 * RecyclerView. A MultiStateView switches between loading, error, empty and content. setUpView
 * sets up the list and starts the first load, and ondata repeats it. Each load makes one
 * asynchronous Retrofit call, and its callback decides the view state. The line data arrives as a
 * nested field that is parsed again with Gson before a RoutePlanBusAdapter is built from it.
 */
package com.zenmezo.traffic.ui.fragment.yuelai

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Bus_TransitLine
import com.zenmezo.traffic.data.model.Transit
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.adapter.RoutePlanBusAdapter
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.widget.MultiStateView
import com.google.gson.Gson
import com.orhanobut.logger.Logger

import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ThreeFragment : BaseFragment() {
    override fun setUpView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recy).layoutManager =
                LinearLayoutManager(activity!!)

        loadingData()
    }

    override fun setUpData() {

    }

    fun ondata() {
        loadingData()
    }

    /**
     * Each call starts a new request and replaces the adapter on success. BaseApp.yuelai_qidian
     * and yuelai_zhongdian must be non-null, since the !! operators throw otherwise.
     */
    fun loadingData() {

        mStateView.setViewState(MultiStateView.ViewState.LOADING)

        // Points are sent as "lat,lng" strings, so lat 30.1 and lng 120.2 give "30.1,120.2".
        Network.remote().transit("${BaseApp.yuelai_qidian!!.lat}," + "${BaseApp.yuelai_qidian!!.lng}"
                , "${BaseApp.yuelai_zhongdian!!.lat}," + "${BaseApp.yuelai_zhongdian!!.lng}")
                .enqueue(object : Callback<Transit> {
                    override fun onFailure(call: Call<Transit>, t: Throwable) {
                        Logger.e("bean error=" + t.message)
                        mStateView.setViewState(MultiStateView.ViewState.ERROR)
                        // The retry button in the error layout reruns loadingData, which resets
                        // the state to LOADING first.
                        mStateView.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry)!!.onClick { loadingData() }
                    }

                    override fun onResponse(call: Call<Transit>, response: Response<Transit>) {
                        // A null body (as on an HTTP error status), a nonzero code or a nonzero
                        // status (no plan) shows EMPTY, not ERROR.
                        if (response.body() != null && response.body()!!.code == 0) {
                            val transitLine = Gson().fromJson(response.body()!!.result.transitLine, Bus_TransitLine::class.java)

                            if (transitLine.status == 0) {

                                val adapter = RoutePlanBusAdapter(transitLine.result)

                                // view is null once the fragment's view is gone, and the safe
                                // calls then skip attaching the adapter.
                                view?.findViewById<RecyclerView>(R.id.recy)?.adapter = adapter

                                mStateView.setViewState(MultiStateView.ViewState.CONTENT)
                            } else {
                                mStateView.setViewState(MultiStateView.ViewState.EMPTY)
                            }
                        } else {
                            mStateView.setViewState(MultiStateView.ViewState.EMPTY)
                        }
                    }
                })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_three
    }
}

/*
 * Fetches a walking route between the BaseApp start and end points and lists its routes in a
 * RecyclerView behind a MultiStateView. setUpView only prepares the list; setUpData or onData
 * triggers loadingData, which makes one asynchronous Retrofit call. The nested walkLine field is
 * parsed with Gson into Walk_Line. A zero status builds a fresh RouteWalkAdapter; otherwise the
 * previous adapter, kept in a field, is emptied.
 */
package com.zenmezo.traffic.ui.fragment.yuelai

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.Walk
import com.zenmezo.traffic.data.model.Walk_Line
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.adapter.RouteWalkAdapter
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.widget.ItemDecoration
import com.zenmezo.traffic.widget.MultiStateView
import com.google.gson.Gson

import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalkFragment : BaseFragment() {
    val mAddressList = ArrayList<Address>()
    /**
     * Holds the last adapter so that a later response with a nonzero status can clear the routes
     * it still shows.
     */
    var adapter: RouteWalkAdapter? = null
    override fun setUpView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recy).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recy).addItemDecoration(ItemDecoration(activity))
    }

    override fun setUpData() {
        loadingData()
    }

    fun loadingData() {
        mStateView.setViewState(MultiStateView.ViewState.LOADING)

        Network.remote().walk("${BaseApp.yuelai_qidian!!.lat}," + "${BaseApp.yuelai_qidian!!.lng}"
                , "${BaseApp.yuelai_zhongdian!!.lat}," + "${BaseApp.yuelai_zhongdian!!.lng}")
                .enqueue(object : Callback<Walk> {
                    override fun onFailure(call: Call<Walk>, t: Throwable) {
                        mStateView.setViewState(MultiStateView.ViewState.ERROR)
                        mStateView.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry)!!
                                .onClick { loadingData() }
                    }

                    override fun onResponse(call: Call<Walk>, response: Response<Walk>) {
                        // The callback can arrive after the fragment's view is destroyed, and
                        // returning here keeps requireView from throwing.
                        if (view == null) return
                        if (response.body() != null && response.body()!!.code == 0) {
                            val walkLine = Gson().fromJson(response.body()!!.result.walkLine, Walk_Line::class.java)

                            if (walkLine.status == 0) {
                                // A new adapter and layout manager are created on every successful
                                // load, replacing whatever list was shown before.
                                adapter = RouteWalkAdapter(activity, walkLine.result.routes, R.layout.item_route_walk, LinearLayoutManager(activity))
                                requireView().findViewById<RecyclerView>(R.id.recy).adapter = adapter
                            } else {
                                if (adapter != null) {
                                    adapter!!.list.clear()
                                    adapter!!.notifyDataSetChanged()
                                }
                            }
                        }

                        // Reached for every response that passed the view check, including a null
                        // body or nonzero code, so those cases show CONTENT with whatever list is
                        // attached rather than EMPTY.
                        mStateView.setViewState(MultiStateView.ViewState.CONTENT)
                    }
                })
    }

    /**
     * The address argument is not used, and the request is built from BaseApp's stored points.
     */
    fun onData(address: Address) {
        loadingData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_four
    }
}

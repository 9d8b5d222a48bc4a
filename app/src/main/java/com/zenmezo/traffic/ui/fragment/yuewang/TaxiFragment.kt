/*
 * Searches for taxis near the start point held in BaseApp.yuewang_qidian and lists them. Tapping a
 * taxi opens walking navigation to its point unless it is too far away. The load starts from
 * setUpView and again from onData, and the retry button on the error view reruns it. onViewCreated
 * gives the list its layout manager and dividers, and setUpData does nothing.
 */
package com.zenmezo.traffic.ui.fragment.yuewang

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.Taxi
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.WalkNaviActivity
import com.zenmezo.traffic.ui.adapter.TaxiAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewAdapter
import com.zenmezo.traffic.ui.base.BaseRecyclerViewHolder
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.widget.ItemDecoration
import com.zenmezo.traffic.widget.MultiStateView
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *  出租车查询
 */
class TaxiFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_taxi

    /**
     * Here loading starts from setUpView rather than from setUpData.
     */
    override fun setUpView(view: View?, savedInstanceState: Bundle?) {
        loadingData()
    }

    fun loadingData(){
        mStateView.viewState = MultiStateView.ViewState.LOADING
        // The query is the start point as "lat,lng", so lat 22.5 and lng 113.9 send "22.5,113.9".
        // yuewang_qidian must already be set, or the !! throws.
        Network.remote().searchTaxi(""+BaseApp.yuewang_qidian!!.lat+","+BaseApp.yuewang_qidian!!.lng).enqueue(object : Callback<Taxi> {
            override fun onFailure(call: Call<Taxi>, t: Throwable) {
                mStateView.viewState = MultiStateView.ViewState.ERROR
                mStateView.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry).onClick {
                    loadingData()
                }
            }

            override fun onResponse(call: Call<Taxi>, response: Response<Taxi>) {
                // Skips the update when the fragment is no longer attached or has no view.
                if (!isAdded || view == null) return
                val taxi = response.body()
                // Only a non-null body with code 0 attaches a list. Otherwise no adapter is set,
                // and any list from an earlier load stays in place.
                if (taxi != null && taxi.code == 0) {
                    var adapter = TaxiAdapter(activity,taxi.result,R.layout.item_taxi,LinearLayoutManager(activity!!))
                    view!!.findViewById<RecyclerView>(R.id.taxi_recy).adapter = adapter
                    adapter.setOnItemClickLitener(object : BaseRecyclerViewAdapter.OnItemClickLitener {
                        override fun onItemClick(holder: BaseRecyclerViewHolder, position: Int) {

                            // The 80000 limit matches the toast's 80-kilometre wording if distance
                            // is in metres. For example, 80000 still navigates while 80001 shows
                            // the toast.
                            if (taxi.result[position].distance > 80000){
                                Toast.makeText(activity,"起终点距离大于80公里，无法使用步行导航",Toast.LENGTH_LONG).show()
                            } else {
                                //跳转
                                var destination = taxi.result[position].point
                                // The taxi's point string is passed unchanged as the navigation
                                // destination.
                                context!!.startActivity(AnkoInternals.createIntent(context!!, WalkNaviActivity::class.java, arrayOf(BaseNavigationActivity.EXTRA to destination)))
                            }

                        }

                        override fun onItemLongClick(holder: BaseRecyclerViewHolder, position: Int) {
                        }
                    })

                }

                // The content state is shown after every response that reaches this point,
                // whatever its code.
                mStateView.viewState = MultiStateView.ViewState.CONTENT
            }

        })

    }

    /**
     * The address is ignored, and the reload reads the current yuewang_qidian again.
     */
    fun onData(address:Address){
        loadingData()
    }

    /**
     * Adds a new ItemDecoration each time the view is created, because a fresh view starts with
     * none.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.taxi_recy).layoutManager = LinearLayoutManager(activity)
        this.view!!.findViewById<RecyclerView>(R.id.taxi_recy).addItemDecoration(ItemDecoration(activity))
    }

    override fun setUpData() {
    }

}

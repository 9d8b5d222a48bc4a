/*
 * Loads the signed-in user's parking records and lists them, and tapping a record opens walking
 * navigation to that record's coordinates. mStateView switches the screen between loading, error,
 * empty and content as the request moves along. loadingData is the single entry point. It is
 * started from setUpData, from every onResume and from onData, and the retry button on the error
 * view starts it again. setUpView only prepares the list, and each successful response attaches a
 * new adapter.
 */
package com.zenmezo.traffic.ui.fragment.yuewang

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.UserParkInfo
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.activity.BaseNavigationActivity
import com.zenmezo.traffic.ui.activity.WalkNaviActivity
import com.zenmezo.traffic.ui.adapter.SearchCarAdapter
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
 *  寻车
 */
class SearchCarFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_search_car

    /**
     * Sets up the layout manager and dividers once per view, while the adapter is attached later
     * in onResponse.
     */
    override fun setUpView(view: View?, savedInstanceState: Bundle?) {
        this.view!!.findViewById<RecyclerView>(R.id.search_recy).layoutManager = LinearLayoutManager(activity)
        this.view!!.findViewById<RecyclerView>(R.id.search_recy).addItemDecoration(ItemDecoration(activity))
    }

    override fun setUpData() {
        loadingData()
    }

    fun loadingData(){

        // Every load first resets the screen to loading, so repeated calls from onResume or onData
        // blank the list until the new answer arrives.
        mStateView.viewState = MultiStateView.ViewState.LOADING
        Network.remote().getUserParkInfo().enqueue(object : Callback<UserParkInfo> {
            override fun onFailure(call: Call<UserParkInfo>, t: Throwable) {
                mStateView.viewState = MultiStateView.ViewState.ERROR
                // The retry click handler is set on each failure and simply reruns the whole load.
                mStateView.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry).onClick {
                    loadingData()
                }
            }

            override fun onResponse(call: Call<UserParkInfo>, response: Response<UserParkInfo>) {

                // The reply can arrive after the fragment is detached or its view destroyed, and
                // returning here keeps the code from touching views that no longer exist.
                if (!isAdded || view == null) return

                val parkInfo = response.body()

                // Retrofit gives a null body for unsuccessful responses, so server errors also
                // land in the empty state. A non-null but empty result goes to the content branch
                // and shows an empty list.
                if (parkInfo == null || parkInfo.result == null){
                    mStateView.viewState = MultiStateView.ViewState.EMPTY

                    mStateView.findViewById<TextView>(R.id.empty_text).text = "没有查询到相关信息"
                }else{
                    // A new adapter is built on each successful load and replaces the previous
                    // one.
                    var adapter = SearchCarAdapter(activity,parkInfo.result,R.layout.item_search_car,LinearLayoutManager(activity!!))
                    view!!.findViewById<RecyclerView>(R.id.search_recy).adapter = adapter
                    adapter.setOnItemClickLitener(object : BaseRecyclerViewAdapter.OnItemClickLitener {
                        override fun onItemClick(holder: BaseRecyclerViewHolder, position: Int) {
                            //跳转
                            // "lat,lng", as the navigation screen reads it.
                            var destination = adapter.mDatas!!.get(position).lat.toString() +","+adapter.mDatas!!.get(position).lng.toString()
                            // With lat 31.2 and lng 121.5 the extra carries "31.2,121.5" under
                            // BaseNavigationActivity.EXTRA.
                            context!!.startActivity(AnkoInternals.createIntent(context!!, WalkNaviActivity::class.java, arrayOf(BaseNavigationActivity.EXTRA to destination)))
                        }

                        override fun onItemLongClick(holder: BaseRecyclerViewHolder, position: Int) {
                        }
                    })
                    mStateView.viewState = MultiStateView.ViewState.CONTENT
                }


            }

        })
    }

    /**
     * The address argument is ignored, so any address change just triggers a full reload.
     */
    fun onData(address:Address){
        loadingData()
    }

    /**
     * Reloads each time the fragment returns to the foreground, in addition to the load from
     * setUpData.
     */
    override fun onResume() {
        super.onResume()
        loadingData()
    }

}

/*
 * Shows a tabbed set of route pages whose start point comes either from an address picked in
 * another screen or from a single location fix. setUpView calls initView, which fetches the remote
 * config; on success or failure the pager and tabs are built, the query field and location icon
 * are wired, and the content state is shown. Both a picked address and the first good fix are
 * pushed into the child fragments, and the walk fragment is fed only while mStatus is false.
 * Location updates are removed after a fix, when the tabs are built, and in onDestroy.
 */
package com.zenmezo.traffic.ui.fragment.yuelai

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.viewpager.widget.ViewPager

import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.data.model.Config
import com.zenmezo.traffic.data.net.Network
import com.zenmezo.traffic.ui.activity.WebViewActivity
import com.zenmezo.traffic.ui.adapter.ViewPagerAdapter
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.utils.GPSUtils
import com.zenmezo.traffic.widget.CustomScrollViewPager
import com.zenmezo.traffic.widget.MultiStateView
import com.google.android.material.tabs.TabLayout
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class YueLaiFragment : BaseFragment() {

    /**
     * The same lazily created instances are added to the adapter and later receive onData, so each
     * is built at most once per fragment.
     */
    private val patacaraFfagment by lazy { PatacaraFagment() }
    private val drivingFragment by lazy { DrivingFragment() }
    private val threeFragment by lazy { ThreeFragment() }
    private val walkFragment by lazy { WalkFragment() }

    /**
     * Only used in setUpView to set the coordinate type; updates are requested through
     * locationManager instead.
     */
    var mLocationManager: TencentLocationManager? = null
    /**
     * Assigned only in enableGps, so stopLocation must check isInitialized before removing
     * updates.
     */
    private lateinit var locationManager: TencentLocationManager
    lateinit var address: Address
    
    /**
     * Stays false when config fails, has a null body or a nonzero code, so the walk tab is shown
     * in those cases.
     */
    var mStatus = false




    override fun setUpView(view: View?, savedInstanceState: Bundle?) {
        initView()
        mLocationManager = TencentLocationManager.getInstance(activity)
        // GCJ-02 坐标系
        mLocationManager!!.coordinateType = 1
        
    }
    private fun loadingData(){
        Network.remote().config().enqueue(object :Callback<Config?>{
            override fun onFailure(call: Call<Config?>, t: Throwable) {
                // The callback can arrive after the view is gone, and requireView in
                // showDefalutContent would then throw.
                if (view == null) return
                showDefalutContent()
                mStateView.viewState = MultiStateView.ViewState.CONTENT
                Intent().apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }

            override fun onResponse(call: Call<Config?>, response: Response<Config?>) {
                if (view == null) return
                response.body()?.let {
                    if (it.code == 0){
                        mStatus = it.isLimit
                    }
                }
                // The tabs are built once the answer is in, so isLimit decides the walk tab.
                showDefalutContent()
                mStateView.viewState = MultiStateView.ViewState.CONTENT
            }

        })
    }
    private fun showDefalutContent() {
        // Builds a new adapter on each call; it runs once per config answer.
        setupViewPager(requireView().findViewById<CustomScrollViewPager>(R.id.viewpager))
        requireView().findViewById<TabLayout>(R.id.tabs)
            .setupWithViewPager(requireView().findViewById<CustomScrollViewPager>(R.id.viewpager))

        // With focus disabled, a tap reaches the click handler and opens the picker instead of the
        // keyboard.
        requireView().findViewById<AppCompatEditText>(R.id.edit_query).isFocusable = false
        requireView().findViewById<AppCompatEditText>(R.id.edit_query).isFocusableInTouchMode = false
        requireView().findViewById<AppCompatEditText>(R.id.edit_query).onClick {
            // The result is handled only when both requestCode and resultCode are 1001.
            startActivityForResult(
                AnkoInternals.createIntent(
                    requireActivity(),
                    WebViewActivity::class.java,
                    arrayOf("requestCode" to 1001)
                ),
                1001
            )
        }
        requireView().findViewById<ImageView>(R.id.ic_location).onClick {
            // GPS off shows the settings dialog; GPS on starts updates, and the returned code is
            // ignored.
            if (!GPSUtils.isGpsEnable()){
                GPSUtils.getDialog(activity).show()
            }else{
                enableGps(activity!!)
            }
        }
        // Requires BaseApp.yuelai_qidian to be set before the tabs are built, or the !! throws.
        requireView().findViewById<AppCompatEditText>(R.id.edit_query)
            .setText(BaseApp.yuelai_qidian!!.address)
        // Cancels any updates that are still running when the tabs are built.
        stopLocation()
    }



    /**
     * Returns the SDK's registration result; updates are requested every 1000 ms until removed.
     */
    private fun enableGps(context: Context): Int {
        val request = TencentLocationRequest.create()
        request.interval = 1000 //定位周期(单位:ms)
        request.requestLevel = 1 //定位请求级别
        locationManager = TencentLocationManager.getInstance(context)
        return locationManager.requestLocationUpdates(
            request,
            tencentLocationListener
        )
    }



    private fun initView() {
        loadingData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        enableLazyLoad()
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = ViewPagerAdapter(
            childFragmentManager
        )
        adapter.addFragment(patacaraFfagment, "悦行")
        adapter.addFragment(drivingFragment, "驾车")
        adapter.addFragment(threeFragment, "公交")
        // mStatus is read only here, when the tabs are built (after config's answer).
        if (!mStatus){
            adapter.addFragment(walkFragment, "步行")
        }


        // With four tabs and a limit of 3, every page stays alive whichever tab is selected; with
        // three tabs the limit covers them all too.
        requireView().findViewById<CustomScrollViewPager>(R.id.viewpager).offscreenPageLimit=3
        viewPager.adapter = adapter
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_yue_lai
    }

    override fun setUpData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == 1001) {
            // Expects the result Intent to carry an Address under "bean"; a missing Intent or
            // another type throws.
            val address = data!!.getSerializableExtra("bean") as Address
            requireView().findViewById<AppCompatEditText>(R.id.edit_query).setText(address.address)
            patacaraFfagment.onData(address)
            drivingFragment.onData(address)
            // This page reloads its own data rather than taking the address.
            threeFragment.loadingData()
            // The walk tab exists only when mStatus is false.
            if (!mStatus){
                walkFragment.onData(address)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
    }

    private fun stopLocation() {
        if (::locationManager.isInitialized) {
            locationManager.removeUpdates(tencentLocationListener)
        }
    }



    private val tencentLocationListener: TencentLocationListener =
        object : TencentLocationListener {
            override fun onLocationChanged(
                tencentLocation: TencentLocation,
                error: Int,
                reason: String
            ) {
                // Failed fixes are skipped, so updates keep coming until one succeeds.
                if (error != TencentLocation.ERROR_OK) return
                tencentLocation.address
                val startAddress = Address(
                    tencentLocation.latitude,
                    tencentLocation.longitude,
                    tencentLocation.address
                )
                // Both shared start points get the same Address instance.
                BaseApp.yuelai_qidian = startAddress
                BaseApp.yuewang_qidian = startAddress
                // Removing updates after the first good fix makes each icon tap a one-shot
                // request.
                locationManager.removeUpdates(this)
                requireView().findViewById<AppCompatEditText>(R.id.edit_query).setText(startAddress.address)
                patacaraFfagment.onData(startAddress)
                drivingFragment.onData(startAddress)
                threeFragment.loadingData()
                if (!mStatus){
                    walkFragment.onData(startAddress)
                }
            }

            // Status changes are ignored.
            override fun onStatusUpdate(name: String, status: Int, desc: String) {}
        }
    /**
     * The factory takes no arguments, so the fragment needs no Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(): YueLaiFragment = YueLaiFragment()
    }

}

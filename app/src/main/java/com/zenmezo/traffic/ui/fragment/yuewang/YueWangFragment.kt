package com.zenmezo.traffic.ui.fragment.yuewang

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.tabs.TabLayout
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.Address
import com.zenmezo.traffic.ui.activity.WebViewActivity
import com.zenmezo.traffic.ui.adapter.ViewPagerAdapter
import com.zenmezo.traffic.ui.fragment.BaseFragment
import com.zenmezo.traffic.widget.CustomScrollViewPager
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 悦往, leaving the venue: the destination box and the pages for leaving. The destination picked
 * on the web map (WebViewActivity stores it in BaseApp.yuewang_zhongdian in this mode and posts it
 * on "address", which GoBackFragment reloads on).
 */
class YueWangFragment : BaseFragment() {

    private val goBackFragment by lazy { GoBackFragment() }
    private val taxiFragment by lazy { TaxiFragment() }
    private val searchCarFragment by lazy { SearchCarFragment() }
    private val carNumSearchFragment by lazy { CarNumSearchFragment() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        enableLazyLoad()
    }

    override fun getLayoutId(): Int = R.layout.fragment_yue_wang

    override fun setUpView(view: View?, savedInstanceState: Bundle?) {
        val viewPager = requireView().findViewById<CustomScrollViewPager>(R.id.viewpager)
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(goBackFragment, "悦往")
        adapter.addFragment(taxiFragment, "出租车")
        adapter.addFragment(searchCarFragment, "寻车")
        adapter.addFragment(carNumSearchFragment, "车牌寻车")
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)

        val editQuery = requireView().findViewById<AppCompatEditText>(R.id.edit_query)
        // Like YueLaiFragment: a tap opens the web map instead of the keyboard.
        editQuery.isFocusable = false
        editQuery.isFocusableInTouchMode = false
        editQuery.setText(BaseApp.yuewang_zhongdian?.address)
        editQuery.onClick {
            startActivityForResult(
                AnkoInternals.createIntent(requireActivity(), WebViewActivity::class.java, arrayOf("requestCode" to 1001)),
                1001
            )
        }
    }

    override fun setUpData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == 1001 && data != null) {
            val address = data.getSerializableExtra("bean") as Address
            requireView().findViewById<AppCompatEditText>(R.id.edit_query).setText(address.address)
            // GoBackFragment reloads on "address"; the other pages are handed the pick here.
            taxiFragment.onData(address)
            searchCarFragment.onData(address)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): YueWangFragment = YueWangFragment()
    }
}

/*
 * Tab showing two zone pages in a ViewPager with a TabLayout bound to it. Lazy loading is switched
 * on at attach, before the view is set up. Each page fragment is built once per instance through a
 * lazy property. Back presses and hidden changes do nothing extra.
 */
package com.zenmezo.traffic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zenmezo.traffic.R
import com.zenmezo.traffic.ui.adapter.ViewPagerAdapter
import com.zenmezo.traffic.ui.fragment.stopcar.ControlZoneFragment
import com.zenmezo.traffic.ui.fragment.stopcar.UncontrolledZoneFragment
import kotlinx.android.synthetic.main.fragment_stop_car.*

class StopCarFragment:BaseFragment(),ITabFragment {
    private val mControlZoneFragment by lazy {
        ControlZoneFragment()
    }
    private val mUncontrolledZoneFragment by lazy {
        UncontrolledZoneFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        enableLazyLoad()
    }

    override fun getFragment(): BaseFragment {
        return this
    }

    override fun setUpView(view: View, savedInstanceState: Bundle?) {
        // The adapter must be in place before setupWithViewPager, since the tabs are built from
        // the pager's adapter.
        setupViewPager(stop_viewpager)
        stop_tabs.setupWithViewPager(stop_viewpager)
    }

    override fun setUpData() {

    }

    // The order of the addFragment calls sets the page order: UncontrolledZoneFragment is page 0
    // and ControlZoneFragment is page 1.
    private fun setupViewPager(viewPager: ViewPager){
        // childFragmentManager keeps the page fragments owned by this fragment rather than by the
        // activity.
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(mUncontrolledZoneFragment, "非管制区")
        adapter.addFragment(mControlZoneFragment, "管制区")
        viewPager.adapter = adapter
    }


    override fun getLayoutId()= R.layout.fragment_stop_car

    override fun onBackPressed() {

    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

}

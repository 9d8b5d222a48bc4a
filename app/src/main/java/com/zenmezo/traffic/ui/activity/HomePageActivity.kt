/*
 * Home screen with five bottom tabs, each backed by a fragment that is created on its first
 * selection and afterwards shown or hidden instead of replaced. setUpView switches base_content
 * from loading to content around initView. initView builds the tabs and subscribes to two
 * LiveDataBus channels: one reveals the tab bar and selects the third tab, and the other opens
 * walking navigation. The fragment field tracks the tab currently shown, and back presses go to it
 * while the tab bar is hidden.
 */
package com.zenmezo.traffic.ui.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.zenmezo.traffic.R
import com.zenmezo.traffic.data.model.ToNavBean
import com.zenmezo.traffic.ui.base.BaseActivity
import com.zenmezo.traffic.ui.fragment.HappyWalkFragment
import com.zenmezo.traffic.ui.fragment.ITabFragment
import com.zenmezo.traffic.ui.fragment.IndexFragment
import com.zenmezo.traffic.ui.fragment.MessageFragment
import com.zenmezo.traffic.ui.fragment.PersonFragment
import com.zenmezo.traffic.ui.fragment.StopCarFragment
import com.zenmezo.traffic.utils.AppUtil
import com.zenmezo.traffic.utils.LiveDataBus
import com.zenmezo.traffic.widget.MultiStateView
import com.zenmezo.traffic.widget.TabLayout

import kotlinx.android.synthetic.main.activity_homepage.*

import org.jetbrains.anko.intentFor

class HomePageActivity : BaseActivity() {

    override fun setUpContentView() {
        setContentView(R.layout.activity_homepage, R.string.title_index, BaseActivity.MODE_HOME)
    }

    /**
     * The !! throws NullPointerException if toolbar is still null when this is called.
     */
    fun getToolbar(): View {
        return toolbar!!
    }


    override fun setUpView() {
        // CONTENT is set only after initView returns, so the loading state covers tab
        // construction.
        findViewById<MultiStateView>(R.id.base_content).viewState = MultiStateView.ViewState.LOADING

        initView()

        findViewById<MultiStateView>(R.id.base_content).viewState = MultiStateView.ViewState.CONTENT
    }

    override fun setUpData(savedInstanceState: Bundle?) {
    }

    fun initView() {

        initTabs()


        checkUpdate(this)

        // The payload is ignored: any event makes the tab bar visible and selects index 2, the
        // third tab added below, backed by HappyWalkFragment.
        LiveDataBus.get().with("toYuexing").observe(this, Observer {
            mTabLayout.visibility = View.VISIBLE
            mTabLayout.setCurrentTab(2)
        })

        LiveDataBus.get().with("toNav").observe(this, Observer {
            // The cast throws ClassCastException if anything other than a ToNavBean is posted on
            // "toNav".
            val data = it as ToNavBean
            startActivity(intentFor<WalkNaviActivity>(BaseNavigationActivity.EXTRA to data.coordinate))
        })
    }

    /**
     * Fragment of the tab currently shown; it is null until the first tab click completes.
     */
    var fragment: ITabFragment? = null
    fun initTabs() {

        val tabs = ArrayList<TabLayout.Tab>().apply {
            add(
                TabLayout.Tab(
                    R.drawable.selector_tab_index, R.string.home_tab_index,
                    IndexFragment::class.java
                )
            )
            add(
                TabLayout.Tab(
                    R.drawable.selector_tab_stopcar,
                    R.string.home_tab_stop, StopCarFragment::class.java
                )
            )
            add(
                TabLayout.Tab(
                    R.drawable.selector_tab_happycar,
                    R.string.home_tab_walk, HappyWalkFragment::class.java
                )
            )
            add(
                TabLayout.Tab(
                    R.drawable.selector_tab_msg,
                    R.string.home_tab_message, MessageFragment::class.java
                )
            )
            add(
                TabLayout.Tab(
                    R.drawable.selector_tab_profile,
                    R.string.home_tab_person, PersonFragment::class.java
                )
            )

        }

        // Tab order here sets the indexes used by setCurrentTab, so reordering the list changes
        // which tab index 2 opens.
        mTabLayout.setUpData(tabs, object : TabLayout.OnTabClickListener {
            /**
             * 点击底部按钮回调 使用hide show的形式切换fragment
             */
            override fun onTabClick(tab: TabLayout.Tab) {

                try {

                    //显示选中Tab header
                    setUpTitle(tab.labelResId)

                    //获取fragment 管理器 获取想显示的fragment 如果已经添加显示他就可以了 如果没有添加就添加上
                    val fm = supportFragmentManager
                    val targetFragmentClz = tab.targetFragmentClz
                    // Fragments are tagged with their class simple name, so each tab class has at
                    // most one instance in the manager, and later clicks find that same instance
                    // again.
                    var endFragment = fm.findFragmentByTag(targetFragmentClz.simpleName) as ITabFragment?

                    val beginTransaction = supportFragmentManager
                        .beginTransaction()
                    if (endFragment == null) {
                        // newInstance needs an accessible no-argument constructor; if it fails,
                        // the exceptions caught below leave the previous fragment shown and
                        // recorded, although the title has already changed.
                        endFragment = tab.targetFragmentClz.newInstance()

                        //添加fragment
                        beginTransaction
                            .add(
                                R.id.mFragmentContainerLayout,
                                endFragment.fragment as Fragment, targetFragmentClz.simpleName
                            )

                        //隐藏先前fragment
                        if (fragment != null) {
                            // The previous fragment is hidden, not removed, so its state survives
                            // until its tab is selected again.
                            beginTransaction.hide(fragment!!.fragment as Fragment)
                        }

                        //提交
                        beginTransaction.commit()
                    } else {

                        //显示想要的fragment
                        beginTransaction
                            .show(endFragment.fragment as Fragment)
                        // Tapping the tab already shown must not hide it.
                        if (fragment != null && fragment !== endFragment) {
                            beginTransaction.hide(fragment!!.fragment as Fragment)
                        }

                        beginTransaction.commit()
                    }


                    // Recorded only after the commit, so the next click hides this fragment.
                    fragment = endFragment


                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        })

        // Selects the first tab only after the listener is set up.
        mTabLayout.setCurrentTab(0)
    }

    /**
     * While the tab bar is visible, AppUtil handles back; when it is hidden, the current fragment
     * does, and the !! throws if no tab has been selected yet.
     */
    override fun onBackPressed() {
        if (mTabLayout.visibility == View.VISIBLE)
            AppUtil.onBackPressed(this)
        else
            fragment!!.onBackPressed()
    }

}

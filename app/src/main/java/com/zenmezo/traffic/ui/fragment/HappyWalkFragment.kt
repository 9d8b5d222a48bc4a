/*
 * Switches between two child fragments inside happy_layout, driven by the yuelai and yuewang tap
 * targets, and hides the host activity's toolbar while this tab is visible. Each tap stores the
 * chosen mode in BaseApp.mode and calls switchMode. switchMode reuses a child the child fragment
 * manager already holds, or creates one and adds it by tag on first visit. It then hides the other
 * child and moves the underline to the active tab, doing all of this in one committed transaction.
 */
package com.zenmezo.traffic.ui.fragment

import android.os.Bundle
import android.view.View
import com.zenmezo.traffic.BaseApp
import com.zenmezo.traffic.R
import com.zenmezo.traffic.ui.activity.HomePageActivity
import com.zenmezo.traffic.ui.fragment.yuelai.YueLaiFragment
import com.zenmezo.traffic.ui.fragment.yuewang.YueWangFragment
import kotlinx.android.synthetic.main.fragment_happy_walk.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class HappyWalkFragment : BaseFragment(), ITabFragment {

    override fun onBackPressed() {

    }

    override fun getFragment(): BaseFragment {
        return this
    }

    var yueLaiFragment: YueLaiFragment? = null
    var yueWangFragment: YueWangFragment? = null

    override fun setUpData() {}

    /**
     * YueLai is selected first here without writing BaseApp.mode; only the taps set it.
     */
    override fun setUpView(view: View, savedInstanceState: Bundle?) {
        (activity as HomePageActivity).toolbar.visibility = View.GONE
        yuelai.onClick {
            BaseApp.mode = false
            switchMode(CONST_MODE_YUELAI)
        }
        yuewang.onClick {
            BaseApp.mode = true
            switchMode(CONST_MODE_YUEWANG)
        }
        switchMode(CONST_MODE_YUELAI)

    }

    /**
     * Example: the first call with YueLai finds no child, so it creates one and adds it under
     * TAG_YUELAI. A tap on yuewang then adds YueWang and hides YueLai. A later tap back only shows
     * YueLai and hides YueWang.
     */
    fun switchMode(mode: Int) {
        // Looking up by tag picks up children that were restored after recreation, so they are
        // shown rather than added twice.
        if (yueLaiFragment == null)
            yueLaiFragment = childFragmentManager.findFragmentByTag(TAG_YUELAI) as? YueLaiFragment
        if (yueWangFragment == null)
            yueWangFragment = childFragmentManager.findFragmentByTag(TAG_YUEWANG) as? YueWangFragment
        var trasection = childFragmentManager.beginTransaction()
        var show = if (mode == CONST_MODE_YUELAI)
            yueLaiFragment
        else
            yueWangFragment
        var hide = if (mode == CONST_MODE_YUELAI)
            yueWangFragment
        else
            yueLaiFragment
        if (mode == CONST_MODE_YUELAI) {
            line_yuelai.visibility = View.VISIBLE
            line_yuewang.visibility = View.INVISIBLE
        } else {
            line_yuewang.visibility = View.VISIBLE
            line_yuelai.visibility = View.INVISIBLE
        }
        if (show == null) {
            // first visit of this mode: create its fragment lazily
            if (mode == CONST_MODE_YUELAI)
                yueLaiFragment = YueLaiFragment.newInstance()
            else if (mode == CONST_MODE_YUEWANG)
                yueWangFragment = YueWangFragment.newInstance()
            var show = if (mode == CONST_MODE_YUELAI)
                yueLaiFragment
            else
                yueWangFragment
            if (show != null) {
                trasection.add(R.id.happy_layout, show!!, if (mode == CONST_MODE_YUELAI) TAG_YUELAI else TAG_YUEWANG)

            }
            if (hide != null) {
                trasection.hide(hide!!)
            }
        } else {
            trasection.show(show!!)
            if (hide != null) {
                trasection.hide(hide!!)
            }
        }
        trasection.commit()
    }

    override fun getLayoutId(): Int = R.layout.fragment_happy_walk
    /**
     * Mirrors setUpView: the toolbar is gone while this tab is shown and visible again when
     * another tab hides it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            (activity as HomePageActivity).toolbar.visibility = View.VISIBLE
        } else {
            (activity as HomePageActivity).toolbar.visibility = View.GONE
        }
    }

    companion object {
        private var CONST_MODE_YUELAI = 1
        private var CONST_MODE_YUEWANG = 2
        /**
         * switchMode uses these tags both to add and to find children, so the two uses must stay
         * equal.
         */
        private const val TAG_YUELAI = "happy_walk_yuelai"
        private const val TAG_YUEWANG = "happy_walk_yuewang"
    }
}

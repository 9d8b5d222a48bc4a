package com.zenmezo.traffic.ui.fragment;

/**
 * A fragment shown by a tab of the home screen's bottom bar.
 */
public interface ITabFragment {
    /** The fragment itself, to add, show and hide. */
    BaseFragment getFragment();

    /** Back pressed while the tab bar is hidden (the tab shows a page of its own). */
    void onBackPressed();
}

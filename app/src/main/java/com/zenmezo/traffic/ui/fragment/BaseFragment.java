package com.zenmezo.traffic.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenmezo.traffic.widget.MultiStateView;

/**
 * A fragment whose layout (getLayoutId) is the content of a MultiStateView, mStateView, with the
 * default loading, error (with a retry button) and empty views. Once the view exists setUpView and
 * then setUpData run; after enableLazyLoad (called from onAttach) they wait until the fragment is
 * first visible: its ViewPager page is the current one and it is not hidden.
 */
public abstract class BaseFragment extends Fragment {
    protected MultiStateView mStateView;

    private boolean mLazyLoad;
    private boolean mViewCreated;
    private boolean mSetUp;
    private Bundle mSavedInstanceState;

    public abstract int getLayoutId();

    public abstract void setUpView(View view, Bundle savedInstanceState);

    public abstract void setUpData();

    /**
     * Defers setUpView and setUpData until the fragment is visible.
     */
    public void enableLazyLoad() {
        mLazyLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mStateView = new MultiStateView(inflater.getContext());
        mStateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inflater.inflate(getLayoutId(), mStateView, true);
        return mStateView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        mSavedInstanceState = savedInstanceState;
        if (!mLazyLoad || isVisibleToUser()) {
            setUp();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mViewCreated && isVisibleToUser()) {
            setUp();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mViewCreated && isVisibleToUser()) {
            setUp();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mSetUp = false;
    }

    /**
     * The fragment's view; throws when there is none (before onCreateView, after onDestroyView).
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    private boolean isVisibleToUser() {
        return getUserVisibleHint() && !isHidden();
    }

    private void setUp() {
        if (mSetUp) {
            return;
        }
        mSetUp = true;
        setUpView(getView(), mSavedInstanceState);
        setUpData();
    }
}

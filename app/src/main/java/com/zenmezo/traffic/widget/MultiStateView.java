package com.zenmezo.traffic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zenmezo.traffic.R;

/**
 * A frame that shows one of four views: the content (the child given in XML or added later), a
 * loading, an error and an empty view. The three state views are inflated when the frame is
 * made (msv_loadingView, msv_errorView, msv_emptyView, or the default layouts) and stay
 * children, so findViewById reaches them in every state; switching the state only changes which
 * one is visible.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT,
        LOADING,
        ERROR,
        EMPTY
    }

    private View mContentView;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private ViewState mViewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        int loadingLayout = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, R.layout.view_state_loading);
        int errorLayout = a.getResourceId(R.styleable.MultiStateView_msv_errorView, R.layout.view_state_error);
        int emptyLayout = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, R.layout.view_state_empty);
        int state = a.getInt(R.styleable.MultiStateView_msv_viewState, 0);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        mLoadingView = inflater.inflate(loadingLayout, this, false);
        addView(mLoadingView);
        mErrorView = inflater.inflate(errorLayout, this, false);
        addView(mErrorView);
        mEmptyView = inflater.inflate(emptyLayout, this, false);
        addView(mEmptyView);
        mViewState = ViewState.values()[state];
        applyState();
    }

    /**
     * Every child that is not one of the state views is the content (the last one added).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != mLoadingView && child != mErrorView && child != mEmptyView) {
            mContentView = child;
        }
        super.addView(child, index, params);
        applyState();
    }

    public ViewState getViewState() {
        return mViewState;
    }

    public void setViewState(ViewState state) {
        if (state == null) {
            return;
        }
        mViewState = state;
        applyState();
    }

    /**
     * The view of the given state, or null when there is none (no content added yet).
     */
    @Nullable
    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return mLoadingView;
            case ERROR:
                return mErrorView;
            case EMPTY:
                return mEmptyView;
            case CONTENT:
            default:
                return mContentView;
        }
    }

    private void applyState() {
        for (ViewState state : ViewState.values()) {
            View view = getView(state);
            if (view != null) {
                view.setVisibility(state == mViewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}

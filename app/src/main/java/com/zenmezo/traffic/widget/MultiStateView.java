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
 * made (view_state_loading, view_state_error, and msv_emptyView or else view_state_empty) and
 * stay children, so findViewById reaches them in every state; switching the state only changes
 * which one is visible. The frame starts in CONTENT.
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
        int emptyLayout = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, R.layout.view_state_empty);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        mLoadingView = inflater.inflate(R.layout.view_state_loading, this, false);
        addView(mLoadingView);
        mErrorView = inflater.inflate(R.layout.view_state_error, this, false);
        addView(mErrorView);
        mEmptyView = inflater.inflate(emptyLayout, this, false);
        addView(mEmptyView);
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

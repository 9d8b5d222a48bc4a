package com.zenmezo.traffic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenmezo.traffic.R;
import com.zenmezo.traffic.ui.fragment.ITabFragment;

import java.util.ArrayList;

/**
 * The home screen's bottom bar: one item (icon above label) per tab, side by side. Tapping an
 * item, or setCurrentTab, selects it and tells the listener.
 */
public class TabLayout extends LinearLayout {

    /**
     * A tab: its icon (a selector with a selected state), its label, and the fragment it shows.
     */
    public static class Tab {
        public final int iconResId;
        public final int labelResId;
        public final Class<? extends ITabFragment> targetFragmentClz;

        public Tab(int iconResId, int labelResId, Class<? extends ITabFragment> targetFragmentClz) {
            this.iconResId = iconResId;
            this.labelResId = labelResId;
            this.targetFragmentClz = targetFragmentClz;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(Tab tab);
    }

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private OnTabClickListener mListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUpData(ArrayList<Tab> tabs, OnTabClickListener listener) {
        mTabs.clear();
        mTabs.addAll(tabs);
        mListener = listener;
        removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            addView(newItem(mTabs.get(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View newItem(Tab tab, final int index) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setClickable(true);

        ImageView icon = new ImageView(context);
        icon.setImageResource(tab.iconResId);
        icon.setDuplicateParentStateEnabled(true);
        item.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView label = new TextView(context);
        label.setText(tab.labelResId);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        label.setGravity(Gravity.CENTER);
        label.setDuplicateParentStateEnabled(true);
        item.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
        return item;
    }

    /**
     * Selects the tab at index and hands it to the listener.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            boolean selected = i == index;
            item.setSelected(selected);
            TextView label = (TextView) ((LinearLayout) item).getChildAt(1);
            label.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.colorPrimary : R.color.text_secondary));
        }
        if (mListener != null) {
            mListener.onTabClick(mTabs.get(index));
        }
    }
}

package com.valtatec.jlridecar.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;
import java.util.List;

import playback.ui.DispatchClickListener;
import tabentity.TabItem;

/**
 * A row of equally wide tabs, each inflated from the tabItemLayout attribute and filled by its
 * TabItem. Tapping a tab selects it and tells the listener (a tap on the current tab reselects).
 */
public class CommonViewTabLayout extends LinearLayout {

    public final int tabItemLayout;

    public final ArrayList<TabItem> tabItems = new ArrayList<>();

    public int currentTab = 0;

    public OnTabSelectListener onTabSelectListener;

    public CommonViewTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonViewTabLayout);
        tabItemLayout = array.getResourceId(R.styleable.CommonViewTabLayout_tabItemLayout, 0);
        array.recycle();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    /** Replaces the tabs; the current tab index stays (clamped to the new count). */
    public void setTabData(List<? extends TabItem> items) {
        for (TabItem old : tabItems) {
            old.onTabReset();
        }
        tabItems.clear();
        tabItems.addAll(items);
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int position = 0; position < tabItems.size(); position++) {
            View tab = inflater.inflate(tabItemLayout, this, false);
            tab.setTag(position);
            tab.setOnClickListener(new DispatchClickListener(2, this));
            tabItems.get(position).bindTabText(tab);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabItems.size()) {
            currentTab = Math.max(0, tabItems.size() - 1);
        }
        updateTabSelection(currentTab);
    }

    public void setCurrentTab(int position) {
        this.currentTab = position;
        updateTabSelection(position);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < getChildCount() && i < tabItems.size(); i++) {
            boolean selected = i == position;
            View tab = getChildAt(i);
            tab.setSelected(selected);
            tabItems.get(i).updateTabColor(tab, selected);
            tabItems.get(i).setTabBold(tab, selected);
        }
    }
}

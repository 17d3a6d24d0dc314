// Stand-in for com.xuexiang.xui (XUI): VerticalTabLayout, a scrolling column of tabs.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.xuexiang.xui.widget.tabbar.vertical.TabView;

import java.util.ArrayList;
import java.util.List;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout mContainer;
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes are read and no indicator is drawn beside the selected tab, unlike XUI's
     * VerticalTabLayout, which reads its tab and indicator attributes and draws that indicator.
     */
    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(TabView tab) {
        final int position = mContainer.getChildCount();
        tab.setOnClickListener(v -> setTabSelected(position));
        mContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TabView getTabAt(int position) {
        return (TabView) mContainer.getChildAt(position);
    }

    public int getTabCount() {
        return mContainer.getChildCount();
    }

    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (tab == null) return;
        if (position == mSelected) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab, position);
            return;
        }
        TabView old = getTabAt(mSelected);
        int oldPosition = mSelected;
        mSelected = position;
        if (old != null) old.setChecked(false);
        tab.setChecked(true);
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            if (old != null) l.onTabUnselected(old, oldPosition);
            l.onTabSelected(tab, position);
        }
    }

    public void removeAllTabs() {
        mContainer.removeAllViews();
        mSelected = -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);

        void onTabUnselected(TabView tab, int position);
    }
}

// Stand-in for com.xuexiang.xui (XUI): TabSegment, a row of tabs with an indicator, optionally bound to a ViewPager.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    private static final int NORMAL_COLOR = 0xFF666666, SELECTED_COLOR = 0xFF299EE3;

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private int mMode = MODE_FIXED, mItemSpace, mSelected = -1;
    private boolean mHasIndicator = true;
    private ViewPager mViewPager;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabSegment(Context context) {
        this(context, null);
    }

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECTED_COLOR);
        mItemSpace = DensityUtils.dp2px(context, 10);
        setWillNotDraw(false);
    }

    public TabSegment addTab(Tab tab) {
        mTabs.add(tab);
        notifyDataChanged();
        return this;
    }

    public Tab getTab(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        notifyDataChanged();
    }

    public void setItemSpaceInScrollMode(int itemSpace) {
        mItemSpace = itemSpace;
        notifyDataChanged();
    }

    /** useAdapterTitle: the tabs are rebuilt from the adapter's page titles. */
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean useAdapterTitle) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPageListener);
        mViewPager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            mTabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) mTabs.add(new Tab(adapter.getPageTitle(i)));
            notifyDataChanged();
        }
        selectTab(viewPager.getCurrentItem());
    }

    /** Rebuilds the tab views from the tabs (after a tab's text or size changed). */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        setFillViewport(mMode == MODE_FIXED);
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            Tab tab = mTabs.get(i);
            TextView view = new TextView(getContext());
            view.setText(tab.text);
            view.setGravity(Gravity.CENTER);
            if (tab.textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.textSize);
            view.setTextColor(i == mSelected ? SELECTED_COLOR : NORMAL_COLOR);
            view.setOnClickListener(v -> {
                if (mViewPager != null && mViewPager.getCurrentItem() != index) mViewPager.setCurrentItem(index);
                else selectTab(index);
            });
            LinearLayout.LayoutParams lp = mMode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (mMode != MODE_FIXED && i > 0) lp.leftMargin = mItemSpace;
            mContainer.addView(view, lp);
        }
        invalidate();
    }

    /** Removes all tabs. */
    public void reset() {
        mTabs.clear();
        mSelected = -1;
        notifyDataChanged();
    }

    public void selectTab(int index) {
        if (index < 0 || index >= mTabs.size()) return;
        if (index == mSelected) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(index);
            return;
        }
        int old = mSelected;
        mSelected = index;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
        View selected = mContainer.getChildAt(index);
        if (selected != null && mMode != MODE_FIXED) smoothScrollTo(Math.max(0, selected.getLeft() - getWidth() / 3), 0);
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            if (old >= 0) l.onTabUnselected(old);
            l.onTabSelected(index);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = mHasIndicator && mSelected >= 0 ? mContainer.getChildAt(mSelected) : null;
        if (selected == null) return;
        int h = DensityUtils.dp2px(getContext(), 2), w = selected.getWidth() / 3;
        int left = mContainer.getLeft() + selected.getLeft() + (selected.getWidth() - w) / 2;
        canvas.drawRect(left, getHeight() - h, left + w, getHeight(), mIndicatorPaint);
    }

    public static class Tab {
        private final CharSequence text;
        private int textSize;

        public Tab(CharSequence text) {
            this.text = text;
        }

        /** textSize in pixels. */
        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * This stub never calls onDoubleTap, unlike the library's TabSegment, which calls it when
         * a tab is tapped twice in quick succession.
         */
        void onDoubleTap(int index);
    }
}

// Stand-in for com.xuexiang.xui (XUI): BaseIndicatorBanner, a ViewPager banner with dot indicators and auto scroll.
package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.banner.anim.select.ZoomInEnter;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto scroll here stops only through pauseScroll or when the view is detached; the library's
 * banner also pauses while a finger is down and resumes on release, which this stub does not do.
 */
@SuppressWarnings("unchecked")
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {
    /**
     * The delay between pages is fixed at five seconds here, while the library lets the delay and
     * period be set.
     */
    private static final long PERIOD = 5000;
    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    private final ViewPager mViewPager;
    private final LinearLayout mBar;
    private boolean mScrolling, mAutoScroll = true, mOnePageLoop = true, mIndicatorShow = true, mBarShowWhenLast = true;
    private float mIndicatorWidth = 6, mIndicatorHeight = 6, mIndicatorGap = 8;
    private Class<? extends ZoomInEnter> mSelectAnim;
    private OnItemClickListener<E> mOnItemClickListener;
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % getCount());
            postDelayed(this, PERIOD);
        }
    };
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateIndicators(position);
        }
    };

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        mViewPager.setId(generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBar, lp);
    }

    /** The view of the page at position. */
    public abstract View onCreateItemView(int position);

    private int getCount() {
        return mDatas.size();
    }

    private int dp(float value) {
        return DensityUtils.dp2px(mContext, value);
    }

    public @NonNull T setSource(List<E> list) {
        // A null list becomes an empty source here, whereas the library keeps the null and
        // startScroll then throws IllegalStateException.
        mDatas = list != null ? list : new ArrayList<>();
        return (T) this;
    }

    public @NonNull T setAutoScrollEnable(boolean enable) {
        mAutoScroll = enable;
        return (T) this;
    }

    /** Whether a single page still auto-scrolls and shows its indicator. */
    public @NonNull T setIsOnePageLoop(boolean loop) {
        mOnePageLoop = loop;
        return (T) this;
    }

    public @NonNull T setIndicatorShow(boolean show) {
        mIndicatorShow = show;
        return (T) this;
    }

    /** Whether the indicator bar stays visible on the last page. */
    public @NonNull T setBarShowWhenLast(boolean show) {
        mBarShowWhenLast = show;
        return (T) this;
    }

    public @NonNull T setIndicatorWidth(float dp) {
        mIndicatorWidth = dp;
        return (T) this;
    }

    public @NonNull T setIndicatorHeight(float dp) {
        mIndicatorHeight = dp;
        return (T) this;
    }

    public @NonNull T setIndicatorGap(float dp) {
        mIndicatorGap = dp;
        return (T) this;
    }

    public @NonNull T setSelectAnimClass(Class<? extends ZoomInEnter> selectAnim) {
        mSelectAnim = selectAnim;
        return (T) this;
    }

    public @NonNull T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return (T) this;
    }

    public @NonNull T barPadding(float left, float top, float right, float bottom) {
        mBar.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return (T) this;
    }

    public @NonNull T setOnItemClickListener(OnItemClickListener<E> listener) {
        mOnItemClickListener = listener;
        return (T) this;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** Shows the source's pages and indicators, then starts auto scroll if enabled. */
    public void startScroll() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = onCreateItemView(position);
                view.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, mDatas.get(position), position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.removeOnPageChangeListener(mPageListener);
        mViewPager.addOnPageChangeListener(mPageListener);
        mBar.removeAllViews();
        for (int i = 0; i < getCount(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(mIndicatorWidth), dp(mIndicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp(mIndicatorGap);
            mBar.addView(dot, lp);
        }
        updateIndicators(mViewPager.getCurrentItem());
        pauseScroll();
        mScrolling = mAutoScroll && (getCount() > 1 || mOnePageLoop && getCount() == 1);
        if (mScrolling) postDelayed(mScroll, PERIOD);
    }

    public void pauseScroll() {
        mScrolling = false;
        removeCallbacks(mScroll);
    }

    private void updateIndicators(int position) {
        boolean last = position == getCount() - 1;
        mBar.setVisibility(mIndicatorShow && (getCount() > 1 || mOnePageLoop) && (mBarShowWhenLast || !last) ? VISIBLE : GONE);
        for (int i = 0; i < mBar.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The selected and unselected dot colours are fixed here, whereas the library's
            // setIndicatorSelectColor lets both be chosen.
            d.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            View dot = mBar.getChildAt(i);
            dot.setBackground(d);
            dot.setScaleX(1);
            dot.setScaleY(1);
        }
        if (mSelectAnim != null && position < mBar.getChildCount()) {
            try {
                mSelectAnim.newInstance().playOn(mBar.getChildAt(position));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mScroll);
        if (mScrolling) postDelayed(mScroll, PERIOD);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScroll);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener<E> {
        void onItemClick(View view, E item, int position);
    }
}

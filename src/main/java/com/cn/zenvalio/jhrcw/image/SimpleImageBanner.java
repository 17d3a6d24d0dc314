/*
 * Image banner built on the XUI indicator banner. For each position it creates a full-size,
 * center-cropped ImageView and loads that item's imgUrl through the loadImage extension. A
 * positive scale fixes the height to width × scale during measuring, and setScale requests a new
 * layout so a changed scale takes effect.
 */
package com.cn.zenvalio.jhrcw.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseIndicatorBanner;

/**
 * An image banner: each item's imgUrl (a URL, or a resource id written as text) fills a page. With
 * a scale above 0 the banner is as high as its width times the scale.
 */
public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {
    /**
     * Height-to-width ratio; 0 or less leaves the height to the incoming measure spec.
     */
    private double mScale;

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public double getScale() {
        return mScale;
    }

    public void setScale(double scale) {
        mScale = scale;
        requestLayout();
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView view = new ImageView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Java passes the Kotlin defaults by hand: no circle crop, no placeholder and no error
        // image.
        ImageLoadKt.loadImage(view, mDatas.get(position).imgUrl, false, 0, 0);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 1080 and scale 0.5 give an exact height of 540. A width of 0 keeps
        // the parent's height spec unchanged.
        if (mScale > 0 && width > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mScale), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

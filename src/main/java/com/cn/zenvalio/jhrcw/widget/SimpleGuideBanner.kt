/*
 * Guide banner whose pages each show one image, taken from the banner's data by position. Every
 * constructor calls onCreateBanner, which keeps the indicator bar visible on the last page and
 * turns auto scrolling off. For each position, onCreateItemView inflates layout_simple_image,
 * hides its welcome text if it is present, and loads that position's value into the image view
 * through ImageLoader.
 */
package com.cn.zenvalio.jhrcw.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseIndicatorBanner
import com.xuexiang.xui.widget.imageview.ImageLoader

/**
 * 简单的引导Banner
 *
 */
class SimpleGuideBanner : BaseIndicatorBanner<Int?, SimpleGuideBanner?> {
    /**
     * @param context 上下文
     */
    constructor(context: Context) : super(context) {
        onCreateBanner()
    }

    /**
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle style
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        onCreateBanner()
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        onCreateBanner()
    }

    /**
     * This runs after the superclass constructor returns, so these two settings replace whatever
     * the base class set during construction.
     */
    protected fun onCreateBanner() {
        setBarShowWhenLast(true)
        setAutoScrollEnable(false)
    }

    override fun onCreateItemView(position: Int): View {
        val view: View = inflate(mContext, R.layout.layout_simple_image, null)
        val imageView = view.findViewById<ImageView>(R.id.iv)
        val textView = view.findViewById<View>(R.id.tv_welcome)
        // The layout may lack tv_welcome, so that view is null-checked, while iv is asserted
        // non-null below.
        if (textView != null) {
            textView.visibility = View.GONE
        }
        // CENTER shows the image at its own size, centered, without scaling it.
        imageView!!.scaleType = ImageView.ScaleType.CENTER
        // mDatas holds Int? values. A null entry at this position throws here instead of being
        // passed to the loader.
        val imageRes: Any = mDatas[position]!!
        ImageLoader.get().loadImage(imageView, imageRes)
        return view
    }
}

/*
 * Reacts to the ViewPager switching tabs by redrawing the tab bar and, if the newly selected
 * page's PagerInfo has needRefersh set, reloading that page.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import androidx.viewpager.widget.ViewPager
import com.xuexiang.xui.widget.tabbar.TabSegment

internal class PagerPageChangeListener(
    private val tab_segment: () -> TabSegment,
    private val fragment: Boss1Fragment,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(index: Int) {

        // 更新页面tab
        tab_segment().notifyDataChanged()

        // Pages are keyed by their index as a string, and a missing entry makes this cast throw.
        val value = fragment.mPageMap[index.toString()] as Boss1Fragment.PagerInfo
        if (value.needRefersh) {
            (fragment.mPageMap[index.toString()] as Boss1Fragment.PagerInfo).refershData()
        }

    }

    override fun onPageScrollStateChanged(state: Int) {}
}

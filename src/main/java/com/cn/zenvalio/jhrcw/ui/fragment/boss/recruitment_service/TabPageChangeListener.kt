/*
 * Keeps a TabSegment and an EntrustManagerFragment in step with a ViewPager. On each page
 * selection it redraws the tabs, reloads that page's data and reports the current index to the
 * fragment. Scroll callbacks do nothing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import androidx.viewpager.widget.ViewPager
import com.xuexiang.xui.widget.tabbar.TabSegment

internal class TabPageChangeListener(private val tabSegment: TabSegment, private val fragment: EntrustManagerFragment) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //nothing
    }

    override fun onPageSelected(position: Int) {
        tabSegment.notifyDataChanged()
        // Pages are keyed by their index as a string, and a missing key throws
        // NullPointerException.
        val pagerInfo:EntrustManagerFragment.PagerInfo=fragment.mPageMap[position.toString()]!!
        pagerInfo.autoRefersh()//重刷页面数据
        fragment.setCountPage(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        //nothing
    }
}

/*
 * Reacts only to page selection. It redraws the tab segment held in the shared reference, then
 * looks up the page's PagerInfo in the fragment's mPageMap. If that page is flagged as needing a
 * refresh, it reloads the page's data.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import androidx.viewpager.widget.ViewPager
import com.xuexiang.xui.widget.tabbar.TabSegment
import kotlin.jvm.internal.Ref

private class InitPagerPageChangeListener internal constructor(private val tabSegment:Ref.ObjectRef<TabSegment>, private val fragment:Job1Fragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    override fun onPageSelected(index: Int) {
        tabSegment.element!!.notifyDataChanged()
        // Map keys are the page index as a string, so page 2 is looked up under "2".
        val info = (fragment.mPageMap[index.toString()]) as Job1Fragment.PagerInfo?
        if(info!!.needRefersh){
            (fragment.mPageMap[index.toString()] as Job1Fragment.PagerInfo?)!!.refershData()
        }
    }
    override fun onPageScrollStateChanged(state: Int) {
    }
}

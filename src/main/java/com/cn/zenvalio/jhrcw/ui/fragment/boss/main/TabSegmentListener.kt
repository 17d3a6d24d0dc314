package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.tabbar.TabSegment

/**
 * Enlarges the selected tab's text, shrinks the previously selected one
 * and stores the new index as the fragment's current page.
 */
internal class TabSegmentListener(
    private val tabSegment: TabSegment,
    private val myFragment: Boss3Fragment
) :
    TabSegment.OnTabSelectedListener {
    override fun onTabSelected(index: Int) {
        // countPage still holds the previous index here, so this shrinks the old tab to 16sp; it
        // must run before countPage is reassigned below.
        tabSegment.getTab(myFragment.countPage).setTextSize(
            DensityUtils.sp2px(
                myFragment.requireContext(), 16f
            )
        )
        tabSegment.getTab(index).setTextSize(DensityUtils.sp2px(myFragment.requireContext(), 20f))
        // Refreshes the tabs so both size changes take effect.
        tabSegment.notifyDataChanged()
        myFragment.countPage = index

    }

    override fun onTabUnselected(index: Int) {
        print(index)
    }

    override fun onTabReselected(index: Int) {
        print(index)
    }

    override fun onDoubleTap(index: Int) {
        print(index)
    }
}

/*
 * Picks the list item type for each JobBean. State -1 marks the header row added by
 * pagerInfoLoadList and becomes a TopItem with the banner. Every other state becomes a
 * JobListItem.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.JobItem
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.mikepenz.fastadapter.IItem

internal object PagerInfoInitItemFactory : Function1<JobsBean.JobBean, IItem<out RecyclerView.ViewHolder>> {
    override fun invoke(element: JobsBean.JobBean): IItem<out RecyclerView.ViewHolder> = if ((element.state == -1)) {
        JobItem.TopItem(element)
    } else {
        JobItem.JobListItem(element)
    }
}

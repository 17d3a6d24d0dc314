package com.cn.zenvalio.jhrcw.ui.fragment.main

import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.HotPushItem
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.mikepenz.fastadapter.IItem

// A job with state -1 becomes the top item, any other a job item.
internal object PagerItemFactory : (JobsBean.JobBean) -> IItem<out RecyclerView.ViewHolder> {
    /**
     * Only the exact value -1 yields a TopItem; every other state, including 0, yields a JobItem.
     */
    override fun invoke(jobBean: JobsBean.JobBean): IItem<out RecyclerView.ViewHolder> =
        if (jobBean.state == -1) HotPushItem.TopItem(jobBean) else HotPushItem.JobItem(jobBean)
}

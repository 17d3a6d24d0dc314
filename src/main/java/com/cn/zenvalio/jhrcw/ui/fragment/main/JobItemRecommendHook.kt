/*
 * A FastAdapter click hook that attaches to the recommend view of job rows. On click it looks up
 * the job at the clicked position in the pager's item adapter and passes its id and the parent
 * fragment to the fragment's recommend handler.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.HotPushItem
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

// Passes the clicked job's id to the fragment's recommend action.
internal class JobItemRecommendHook(private val fragment: HotPushFragment, private val info: HotPushFragment.PagerInfo) :
    ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
    /**
     * FastAdapter attaches the click listener only to the view returned here, so top rows and any
     * other holder type get no recommend listener.
     */
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        return if (viewHolder is HotPushItem.JobItem.ViewHolder) {
            viewHolder.recommend
        } else null
    }

    override fun onClick(
        v: View,
        position: Int,
        fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
        item: IItem<out RecyclerView.ViewHolder>
    ) {
        // The job is read from info.itemAdapter.models by position rather than from item, so the
        // model there must be a JobBean for the cast to succeed, and the !! throws if the fragment
        // has no parent fragment.
        fragment.recommedClick(
            (info.itemAdapter.models[position] as JobsBean.JobBean).id,
            fragment.parentFragment!!
        )
    }
}

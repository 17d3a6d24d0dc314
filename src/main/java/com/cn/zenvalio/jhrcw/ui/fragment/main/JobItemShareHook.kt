/*
 * A FastAdapter click hook on the share view of job rows. A click first checks a stored flag:
 * while it is 0 the agreement flow is opened on the parent fragment. Otherwise the web fragment is
 * opened with the job id and a share URL built from that id.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HotPushItem
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

// Shows the entrust agreement first if it was not accepted, else opens the job's share page.
internal class JobItemShareHook(private val fragment: HotPushFragment, private val info: HotPushFragment.PagerInfo) : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
    /**
     * Returning null for other holder types leaves them without a share listener.
     */
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        return if (viewHolder is HotPushItem.JobItem.ViewHolder) {
            viewHolder.share
        } else null
    }

    override fun onClick(
        v: View,
        position: Int,
        fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
        item: IItem<out RecyclerView.ViewHolder>
    ) {
        // A stored value of 0 for this key sends the user to jumpXY instead of sharing, and the !!
        // there throws if the fragment has no parent fragment.
        if (MyApp.instance.getSP2Int("entrust_dialog") == 0) {
            fragment.jumpXY(fragment.parentFragment!!)
        } else {
            val bundle = Bundle().apply {
                // The id comes from the model at the clicked adapter position, which must be a
                // JobBean for the cast to succeed.
                putString("temp_job_id", (info.itemAdapter.models[position] as JobsBean.JobBean).id)
                // For id 42 the url is Urls.h5Url followed by
                // pages/fx/job_detail?job_id=42&utype=2&share=true, with the id appended as is.
                putString(
                    "url",
                    Urls.h5Url + "pages/fx/job_detail?job_id=" + (info.itemAdapter.models[position] as JobsBean.JobBean).id + "&utype=2&share=true"
                )
            }
            // The safe call skips navigation when the fragment has no parent fragment.
            fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
        }
    }
}

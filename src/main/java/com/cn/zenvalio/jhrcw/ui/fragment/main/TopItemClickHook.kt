/*
 * A FastAdapter click hook on the image of the top row that picks the destination from the stored
 * role. Role 2 opens the web fragment on the ranking page, and every other value navigates to
 * pub_job1 without arguments, both through the parent fragment's nav controller.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.HotPushItem
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

// Role 2 opens the ranking page, any other role opens job publishing.
internal class TopItemClickHook(private val fragment: HotPushFragment) : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
    /**
     * Only the top row's holder yields a view, so job rows get no listener from this hook.
     */
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        return if (viewHolder is HotPushItem.TopItem.ViewHolder) {
            viewHolder.img
        } else null
    }

    override fun onClick(
        v: View,
        position: Int,
        fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
        item: IItem<out RecyclerView.ViewHolder>
    ) {
        // The clicked position and item are not used; the branch depends only on the stored role.
        if (MyApp.instance.getSP2Int("role") == 2) {
            val bundle = Bundle().apply {
                putString("url", Urls.h5Url + "pages/fx/ranking")
            }
            fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
        } else {
            // As in the other branch, nothing happens when there is no parent fragment.
            fragment.parentFragment?.findNavController()?.navigate(R.id.pub_job1, null)
        }
    }
}

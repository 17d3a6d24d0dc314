/*
 * Attaches a click hook to the salary view of job rows; a tap shows the fragment's confirm dialog,
 * whatever the row.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.HotPushItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

class SalaryClickHook(
    private val fragment: HotPushFragment
) : ClickEventHook<IItem<out RecyclerView.ViewHolder>>() {
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        // Other holder types return null, so the hook is not attached to them.
        return if (viewHolder is HotPushItem.JobItem.ViewHolder) {
            viewHolder.salary
        } else null
    }

    override fun onClick(
        v: View,
        position: Int,
        fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>,
        item: IItem<out RecyclerView.ViewHolder>
    ) {
        fragment.showConfirmDialog()
    }
}

/*
 * Wires the banner in the job list's header row to clicks for Job1Fragment. onBind attaches the
 * listener only when the holder is a JobItem.TopItem.ViewHolder, and returns that holder's banner.
 * For any other holder it returns null, so no view is hooked. attachEvent is empty, so onBind
 * holds all of this hook's behaviour. Banner position 0 starts a location request, position 1
 * navigates to R.id.jzjob, and any later position does nothing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.JobItem
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.CustomEventHook

internal class PagerInfoInitEventHook(
    private val fragment: Job1Fragment,
) : CustomEventHook<IItem<out RecyclerView.ViewHolder>>() {
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        var result: View?
        if ((viewHolder is JobItem.TopItem.ViewHolder)) {
            val holder = viewHolder
            // The listener is set again on every bind, which replaces whatever listener the banner
            // held before.
            holder.banner.setOnItemClickListener { _, _, position ->
                if (position != 0) {
                    if (position == 1) {
                        fragment.parentFragment?.findNavController()?.navigate(R.id.jzjob)
                    }
                } else {
                    // The first banner entry searches nearby jobs, which needs location services
                    if (!ViewTool.isLocationEnabled(fragment.requireContext())) {
                        XToastUtils.warning("\u4f4d\u7f6e\u670d\u52a1\u672a\u6253\u5f00\uff0c\u8bf7\u5148\u6253\u5f00")
                    } else {
                        // m_location_type is assigned before locationRequest runs, so the request
                        // already sees the value 1.
                        fragment.m_location_type = 1
                        fragment.locationRequest()
                    }
                }
            }
            result = holder.banner
        } else {
            result = null
        }
        return result
    }

    /**
     * This is left empty because the banner listener is installed directly in onBind.
     */
    override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder): Unit {}
}

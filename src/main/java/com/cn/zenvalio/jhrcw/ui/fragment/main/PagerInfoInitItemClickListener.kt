/*
 * Handles taps on job list rows. For any row after the header, it opens the web fragment on that
 * job's H5 detail page. The id comes from the adapter model at the tapped position.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

internal class PagerInfoInitItemClickListener(
    private val info: Job1Fragment.PagerInfo,
    private val fragment: Job1Fragment,
) : Function4<View?, IAdapter<IItem<out RecyclerView.ViewHolder>>, IItem<out RecyclerView.ViewHolder>, Int, Boolean> {
    override operator fun invoke(view: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, position: Int): Boolean {
        // Position 0 is the header row that pagerInfoLoadList adds, so taps on it open nothing
        // here.
        if (position != 0) {
            val bundle = Bundle()
            // For a model with id 42 the URL is Urls.h5Url + "pages/job_detail?id=42&utype=2".
            bundle.putString("url", (((Urls.h5Url + "pages/job_detail?id=") + info.itemAdapter.models[position]?.id) + "&utype=2"))
            fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
        }
        // It always returns false, which leaves the click unconsumed.
        return false
    }
}

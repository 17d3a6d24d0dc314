/*
 * Handles taps on rows of the job list and returns false. Row 0 is ignored; its model is the one
 * TopBannerEventHook reads banners from. For any other row, the stored flag "entrust_dialog"
 * decides the action. When the flag is 0, jumpXY is called. Otherwise the parent fragment's
 * navigation opens web_fragment on that row's job detail page.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

class JobItemClickAction(
    private val info: HotPushFragment.PagerInfo,
    private val fragment: HotPushFragment
) : (View?, IAdapter<IItem<out RecyclerView.ViewHolder>>, IItem<out RecyclerView.ViewHolder>, Int) -> Boolean {
    override fun invoke(
        view: View?,
        adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>,
        item: IItem<out RecyclerView.ViewHolder>,
        position: Int
    ): Boolean {
        // Positions index straight into info.itemAdapter.models, so position must match the model
        // list.
        when (position) {
            0 -> {
            }
            else -> {
                // parentFragment!! throws if the fragment is not nested in a parent fragment.
                if (MyApp.instance.getSP2Int("entrust_dialog") == 0) {
                    fragment.jumpXY(fragment.parentFragment!!)
                } else {
                    // Both values cast models[position] to JobsBean.JobBean. With id 42 the url is
                    // Urls.h5Url + "pages/fx/job_detail?job_id=42&utype=2".
                    val bundle = bundleOf(
                        "temp_job_id" to (info.itemAdapter.models[position] as JobsBean.JobBean).id,
                        "url" to Urls.h5Url + "pages/fx/job_detail?job_id=${(info.itemAdapter.models[position] as JobsBean.JobBean).id}&utype=2"
                    )
                    fragment.parentFragment?.findNavController()?.navigate(R.id.web_fragment, bundle)
                }
            }
        }
       // FastAdapter treats false as not consumed, so other click handling still runs.
       return false
    }
}

/*
 * Item click handler for the entrust job list. For an EntrustJobItem it records the job id on the
 * fragment, then opens the H5 job detail page in the web fragment with the id and pay_price.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.net.Urls
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

internal class EntrustJobSelectListener(private val fragment: EntrustManagerFragment) : (View?, IAdapter<IItem<out RecyclerView.ViewHolder>>, IItem<out RecyclerView.ViewHolder>, Int) -> Boolean {
    override fun invoke(view: View?, adapter: IAdapter<IItem<out RecyclerView.ViewHolder>>, item: IItem<out RecyclerView.ViewHolder>, position: Int): Boolean {
        // Other item types skip all work but still return false.
        if (item is ResumeItem.EntrustJobItem) {
            fragment.temp_job_id = item.model.id
            val bundle = Bundle()
            val url = Urls.h5Url + "pages/fx/job_detail?job_id=${item.model.id}&utype=1"
            bundle.putString("url", url)
            bundle.putString("temp_job_id", item.model.id)
            bundle.putString("deposit_price", item.model.pay_price)
            fragment.findNavController()?.navigate(R.id.web_fragment, bundle)
        }
        // False marks the click as not consumed, so FastAdapter may continue with other click
        // handling.
        return false
    }
}

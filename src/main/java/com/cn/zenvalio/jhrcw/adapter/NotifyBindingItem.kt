/*
 * Shows one system notice row through view binding. with stores the notice and returns the item,
 * so the item can be built and added in one expression; bindView then copies the notice's fields
 * into the layout.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.SystemInfoBean
import com.cn.zenvalio.jhrcw.databinding.NotifyItemBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class NotifyBindingItem : AbstractBindingItem<NotifyItemBinding>() {
    var bean: SystemInfoBean? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): NotifyItemBinding {
        return NotifyItemBinding.inflate(inflater, parent, false)
    }

    fun with(jobBean: SystemInfoBean): NotifyBindingItem {
        bean = jobBean
        return this
    }

    override val type: Int get() {
        return R.id.title
    }

    override fun bindView(binding: NotifyItemBinding, payloads: List<Any>) {
        // The time and the notice type share one line, separated by two spaces.
        binding.time.text = bean?.dateline + "  " + bean?.type
        binding.text.text = bean?.message
    }
}

/*
 * Renders one person entry into the PaymxItemBinding row of a FastAdapter list. The with overloads
 * store a JobsBean.JobBean, and createBinding inflates the row and attaches a TagFlowAdapter. On
 * each bind, bindView fills the name, a line of age, education and experience, share_price, the
 * join date and the tags from that bean.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.databinding.PaymxItemBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class FkmxBindingItem : AbstractBindingItem<PaymxItemBinding>() {
    var bean: JobsBean.JobBean? = null
    var recClick: View.OnClickListener? = null
    var shareClick: View.OnClickListener? = null
    var selectClick: View.OnClickListener? = null

    fun withIdentifier(identifier: Long): FkmxBindingItem {
        this.identifier = identifier
        return this
    }

    override val type: Int
        get() = R.id.title

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PaymxItemBinding {
        // 通过 inflater 填充布局，获取Binding对象
        return PaymxItemBinding.inflate(inflater, parent, false).apply {
            // bindView relies on this adapter being present on flow, so it is set once for each
            // inflated row.
            root.context.let { context ->
                TagFlowAdapter(context).let { adapter ->
                    flow.setTagCheckedMode(0)
                    flow.adapter = adapter
                }
            }
        }
    }

    override fun bindView(binding: PaymxItemBinding, payloads: List<Any>) {
        binding.title.text = bean?.user_name
        // With user_age 25 the text starts with 25岁, followed by education and then experience,
        // each separated by " | "; any null field prints as null.
        binding.company.text = "${bean?.user_age}岁 | ${bean?.user_education} | ${bean?.user_experience}"
        binding.salary.text = bean?.share_price
        binding.name.text = "入职日期：${bean?.jointime}"
        // Clearing before adding keeps tags from an earlier item off a reused row.
        binding.flow.adapter.clearData()
        binding.flow.adapter.addTags(bean?.formateTags())
    }

    /**
     * Each overload replaces the bean and returns this for chaining.
     */
    fun with(jobBean: JobsBean.JobBean): FkmxBindingItem {
        bean = jobBean
        return this
    }

    fun with(jobBean: JobsBean.JobBean, recClick: View.OnClickListener): FkmxBindingItem {
        bean = jobBean
        this.recClick = recClick
        return this
    }

    fun with(jobBean: JobsBean.JobBean, recClick: View.OnClickListener, shareClick: View.OnClickListener): FkmxBindingItem {
        bean = jobBean
        this.recClick = recClick
        this.shareClick = shareClick
        return this
    }

    fun with(jobBean: JobsBean.JobBean, recClick: View.OnClickListener, shareClick: View.OnClickListener, selectClick: View.OnClickListener): FkmxBindingItem {
        bean = jobBean
        this.recClick = recClick
        this.shareClick = shareClick
        this.selectClick = selectClick
        return this
    }
}

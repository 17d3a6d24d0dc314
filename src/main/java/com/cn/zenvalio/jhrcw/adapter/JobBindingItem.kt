/*
 * Shows one JobBean as a FastAdapter row through view binding. createBinding inflates
 * JobItemBinding and attaches a tag adapter to the flow layout once for each created view, and
 * bindView fills that binding from the bean on every bind. The bean and identifier are set
 * beforehand through the chainable with and withIdentifier calls, and bindView reads the bean
 * through safe calls.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.JobsBean.JobBean
import com.cn.zenvalio.jhrcw.databinding.JobItemBinding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class JobBindingItem : AbstractBindingItem<JobItemBinding>() {
    var bean: JobBean? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): JobItemBinding {
        val binding = JobItemBinding.inflate(inflater, parent, false)
        val context = binding.root.context
        val tagAdapter = TagFlowAdapter(context)
        // tags are display only, no selection
        binding.flow.setTagCheckedMode(0)
        binding.flow.adapter = tagAdapter
        return binding
    }

    /**
     * defines the type defining this item. must be unique. preferably an id
     *
     * @return the type
     */
    override val type: Int get() {
        return R.id.title
    }

    /**
     * binds the data of this item onto the viewHolder
     */
    override fun bindView(binding: JobItemBinding, payloads: List<Any>) {
        val bean: JobBean? = bean

        val img = binding.img
        // An empty or missing sex, or "1", picks the icon_sex_1 placeholder; any other value picks
        // icon_sex_2.
        if (TextUtils.isEmpty(bean?.sex) || bean?.sex == "1") {
            img.loadImage(bean?.userImg(), isCircle = true, placeholder = R.mipmap.icon_sex_1)
        } else {
            img.loadImage(bean?.userImg(), isCircle = true, placeholder = R.mipmap.icon_sex_2)
        }
        binding.title.text = bean?.jobs_name
        if (!TextUtils.isEmpty(bean?.nature_cn)) {
            binding.title.setCompoundDrawablesWithIntrinsicBounds(bean?.natureImg!!, 0, 0, 0)
        } else {
            // The drawable is cleared because a reused binding may still show the previous job's
            // nature icon.
            binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding.salary.text = bean?.wage_cn
        binding.company.text = bean?.companyname
        if (TextUtils.isEmpty(bean?.company_contact_job)) {
            binding.name.text = bean?.formatContact()
        } else {
            // When a job title is present, the line reads contact, a middle dot, then the job
            // title, for example "A · B".
            binding.name.text = "${bean?.formatContact()} · ${bean?.company_contact_job}"
        }
        // The parent row of name is hidden whenever the final text is empty, whichever branch
        // above produced it.
        if (!TextUtils.isEmpty(binding.name.text))
            (binding.name.parent as View).visibility = View.VISIBLE
        else
            (binding.name.parent as View).visibility = View.GONE
        binding.address.text = bean?.formatAddress()

        // The tag adapter lives as long as the binding, so the previous job's tags are cleared
        // before this job's tags are added.
        with(binding.flow.adapter) {
            clearData()
            addTags(bean?.formateTags())
        }
    }

    /**
     * Stores the bean that bindView reads later and returns this item so it can be chained with
     * withIdentifier.
     */
    fun with(jobBean: JobBean): JobBindingItem {
        this.bean = jobBean
        return this
    }

    fun withIdentifier(identifier: Long): JobBindingItem {
        this.identifier = identifier
        return this
    }
}

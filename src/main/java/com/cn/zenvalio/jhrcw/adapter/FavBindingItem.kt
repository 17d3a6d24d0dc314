/*
 * Renders one job entry of a FastAdapter list into the DistributionItemBinding row. Callers chain
 * withIdentifier and a with overload to store the job bean and optional click listeners.
 * createBinding inflates the row and attaches a TagFlowAdapter once. bindView then refills every
 * view from the stored bean each time the row is shown or reused.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.databinding.DistributionItemBinding
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.wxapi.WXTool
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class FavBindingItem : AbstractBindingItem<DistributionItemBinding>() {
    var bean: JobsBean.JobBean? = null
    var recClick: View.OnClickListener? = null
    var shareClick: View.OnClickListener? = null
    var selectClick: View.OnClickListener? = null

    fun withIdentifier(identifier: Long): FavBindingItem {
        this.identifier = identifier
        return this
    }

    override val type: Int
        get() = R.id.title

    /**
     * bindView reads this TagFlowAdapter back through flow.adapter, so every inflated row needs
     * one.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DistributionItemBinding {
        // 通过 inflater 填充布局，获取Binding对象
        return DistributionItemBinding.inflate(inflater, parent, false).apply {
            root.context.let { context ->
                TagFlowAdapter(context).let { adapter ->
                    flow.setTagCheckedMode(0)
                    flow.adapter = adapter
                }
            }
        }
    }

    override fun bindView(binding: DistributionItemBinding, payloads: List<Any>) {
        // Null or empty sex, or a null bean, uses icon_sex_1 as the error image, the same as sex
        // "1"; any other value uses icon_sex_2.
        if (TextUtils.isEmpty(bean?.sex) || bean?.sex == "1") {
            binding.img.loadImage(bean?.userImg(), isCircle = true, error = R.mipmap.icon_sex_1)
        } else {
            binding.img.loadImage(bean?.userImg(), isCircle = true, error = R.mipmap.icon_sex_2)
        }
        binding.title.text = bean?.jobs_name
        if (!TextUtils.isEmpty(bean?.nature_cn)) {
            // This branch is reached only when nature_cn is non-empty, which means bean is
            // non-null.
            binding.title.setCompoundDrawablesWithIntrinsicBounds(bean?.natureImg!!, 0, 0, 0);
        } else {
            binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        binding.salary.text = "泊乐金：${bean?.share_price}"
        binding.company.text = bean?.formatAddress()
        // With minwage 3000 and maxwage 5000 the text ends with 3000-5000; a null value prints as
        // null.
        binding.name.text = "职位工资${bean?.minwage}-${bean?.maxwage}"
        // Rows are reused, so the previous item's tags are cleared before this bean's tags are
        // added.
        binding.flow.adapter.clearData()
        binding.flow.adapter.addTags(bean?.formateTags())

        binding.share.setOnClickListener {
            XToastUtils.error("提交失败$identifier")
            WXTool.forwardJob("http://www.baidu.com",binding.root.context)
        }
        // itemtype 1 shows share and recommend and hides the checkbox; any other value, or a null
        // bean, shows only the checkbox.
        if (bean?.itemtype == 1) {
            binding.share.visibility = View.VISIBLE
            binding.recommend.visibility = View.VISIBLE
            binding.checkbox.visibility = View.GONE
        } else {
            binding.share.visibility = View.GONE
            binding.recommend.visibility = View.GONE
            binding.checkbox.visibility = View.VISIBLE
        }


        if (bean?.checkstate == true) {
            binding.checkbox.setImageResource(R.mipmap.icon_check_select);
        } else {
            binding.checkbox.setImageResource(R.mipmap.icon_check_normal);
        }

        // Only supplied listeners are attached; shareClick, when set, replaces the share handler
        // attached above.
        recClick?.let { binding.recommend.setOnClickListener(it) }
        shareClick?.let { binding.share.setOnClickListener(it) }
        selectClick?.let { binding.checkbox.setOnClickListener(it) }
    }

    /**
     * Each overload replaces the bean and sets just the listeners it takes, returning this for
     * chaining.
     */
    fun with(jobBean: JobsBean.JobBean): FavBindingItem {
        bean = jobBean
        return this
    }

    fun with(jobBean: JobsBean.JobBean, recClick: View.OnClickListener): FavBindingItem {
        bean = jobBean
        this.recClick = recClick
        return this
    }

    fun with(jobBean: JobsBean.JobBean, recClick: View.OnClickListener, shareClick: View.OnClickListener): FavBindingItem {
        bean = jobBean
        this.recClick = recClick
        this.shareClick = shareClick
        return this
    }

    fun with(jobBean: JobsBean.JobBean, recClick: View.OnClickListener, shareClick: View.OnClickListener, selectClick: View.OnClickListener): FavBindingItem {
        bean = jobBean
        this.recClick = recClick
        this.shareClick = shareClick
        this.selectClick = selectClick
        return this
    }
}

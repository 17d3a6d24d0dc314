/*
 * Builds the rows of a job list for FastAdapter: a job card backed by a model, and a header banner
 * item. Each supplies its own layout, view type and view holder. For a job card, getViewHolder
 * runs once per inflated row and attaches a tag adapter to that row. bindView then runs for every
 * model the row shows and refills every field, including the tags. The header starts its banner on
 * each bind and pauses it on unbind.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.JobsBean.JobBean
import com.cn.zenvalio.jhrcw.image.SimpleImageBanner
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.widget.MyFlowTagLayout
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem

object JobItem {
    class JobListItem(bean: JobBean) : ModelAbstractItem<JobBean, JobListItem.ViewHolder>(bean) {

        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title = view.findViewById<TextView>(R.id.title)
            var salary = view.findViewById<TextView>(R.id.salary)
            var flow = view.findViewById<MyFlowTagLayout>(R.id.flow)
            var company = view.findViewById<TextView>(R.id.company)
            var img = view.findViewById<ImageView>(R.id.img)
            var name = view.findViewById<TextView>(R.id.name)
            var address = view.findViewById<TextView>(R.id.address)
        }

        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            val context = v.context
            // Each holder gets its own tag adapter, which is reused across binds, so bindView must
            // clear it before adding tags.
            val adapter = TagFlowAdapter(context)
            holder.flow.setTagCheckedMode(0)
            holder.flow.setAdapter(adapter)
            return holder
        }

        override fun bindView(binding: ViewHolder, payloads: List<Any>) {
            super.bindView(binding, payloads)
            // The placeholder depends on sex: a non-empty value other than "1" (for example "2")
            // uses icon_sex_2, while null, empty or "1" use icon_sex_1.
            if (!TextUtils.isEmpty(model?.sex) && model?.sex != "1") {
                binding.img.loadImage(model?.userImg(), isCircle = true, placeholder = R.mipmap.icon_sex_2)
            } else {
                binding.img.loadImage(model?.userImg(), isCircle = true, placeholder = R.mipmap.icon_sex_1)
            }
            binding.title.text = model?.jobs_name
            // The else branch resets the drawables to 0, so a recycled row does not keep the
            // previous job's nature icon.
            if (!TextUtils.isEmpty(model?.nature_cn)) {
                binding.title.setCompoundDrawablesWithIntrinsicBounds(
                    model?.natureImg!!, 0, 0, 0
                )
            } else {
                binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            binding.salary.text = model?.wage_cn
            binding.company.text = model?.companyname
            // The contact and the role are joined with a middle dot, so contact X and role Y show
            // "X · Y". Without a role, only the contact is shown.
            if (TextUtils.isEmpty(model?.company_contact_job)) {
                binding.name.text = model?.formatContact()
            } else {
                binding.name.text = model?.formatContact() + " · " + model?.company_contact_job
            }
            // The name's whole parent row is hidden when the resulting text is empty and shown
            // otherwise; both cases are set because holders are recycled.
            if (!TextUtils.isEmpty(binding.name.text)) {
                (binding.name.parent as View).visibility = View.VISIBLE
            } else {
                (binding.name.parent as View).visibility = View.GONE
            }
            binding.address.text = model?.formatAddress()
            // Clearing first stops tags from an earlier model from piling up in the reused
            // adapter.
            binding.flow.adapter.clearData()
            binding.flow.adapter.addTags(model?.formateTags())
        }

        override val layoutRes: Int get() {
            return R.layout.job_item
        }

        /**
         * FastAdapter uses this value as the view type, and it differs from TopItem's, so the two
         * kinds of row never share holders.
         */
        override val type: Int get() {
            return R.id.title
        }

        override fun unbindView(holder: ViewHolder) {
            super.unbindView(holder)
        }
    }

    class TopItem(bean: JobBean) : ModelAbstractItem<JobBean, TopItem.ViewHolder>(bean) {

        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var banner = view.findViewById<SimpleImageBanner>(R.id.sgb)
        }

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v)
        }

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            // The banner content is fixed to two local images, rebuilt on every bind and
            // independent of the model.
            var list = ArrayList<BannerItem>()
            var bannerItem = BannerItem()
            // image resource id passed as a string
            bannerItem.imgUrl = R.mipmap.bg_shake.toString()
            list.add(bannerItem)
            var bannerItem2 = BannerItem()
            bannerItem2.imgUrl = R.mipmap.bg_banner_2.toString()
            list.add(bannerItem2)

            try {
                holder.banner.setIndicatorShow(false)
                    .setIsOnePageLoop(false)
                    .setSource(list)
                    .startScroll()
            } catch (e: Exception) {
            }
        }

        override val layoutRes: Int get() {
            return R.layout.job_top_banner
        }

        override val type: Int get() {
            return R.id.sgb
        }

        /**
         * Pausing the banner and dropping its page listeners pairs with startScroll in bindView,
         * so a recycled banner is stopped before it is bound again.
         */
        override fun unbindView(holder: ViewHolder) {
            super.unbindView(holder)
            holder.banner.pauseScroll()
            holder.banner.viewPager.clearOnPageChangeListeners()
        }
    }
}

/*
 * Two FastAdapter item types render job data from JobsBean.JobBean into a RecyclerView. TopItem
 * turns the model's banner list into BannerItem entries for a SimpleImageBanner and rolls
 * user_tag_cn through a marquee, then pauses the banner when its holder is unbound. JobItem fills
 * text fields, a leading nature icon and a tag flow from the same bean type. Each item sets up its
 * widgets once in getViewHolder, and bindView then repaints the recycled holder for every model.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.image.SimpleImageBanner
import com.cn.zenvalio.jhrcw.widget.MyFlowTagLayout
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xui.widget.textview.NewMarqueeTextView

class HotPushItem {

    class TopItem(bean: JobsBean.JobBean) : ModelAbstractItem<JobsBean.JobBean, TopItem.ViewHolder>(bean) {
        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            val list: MutableList<BannerItem> = ArrayList()
            // Each banner entry copies only img and title, and an empty model.banner gives an
            // empty source list.
            for (b in model.banner) {
                val item = BannerItem()
                item.imgUrl = b.img
                item.title = b.title
                list.add(item)
            }
            try {
                // Any exception from configuring or starting the banner is dropped, so the marquee
                // below is still set for this row.
                holder.banner.setIndicatorShow(false).setIsOnePageLoop(false).setSource(list).startScroll()
            } catch (e: java.lang.Exception) {
            }
            holder.marquee.startSimpleRoll(model.user_tag_cn)
        }

        override fun unbindView(holder: ViewHolder) {
            super.unbindView(holder)
            // Scrolling starts on every bind, so stopping it and removing page listeners here
            // keeps a recycled holder from running on or gathering listeners across rows.
            holder.banner.pauseScroll()
            holder.banner.viewPager.clearOnPageChangeListeners()
        }

        override val layoutRes: Int
            get() = R.layout.top_banner
        /**
         * FastAdapter keys holder reuse on this id, and TopItem and JobItem return different ids
         * so their holders are not mixed.
         */
        override val type: Int
            get() = R.id.sgb

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v).apply {
                banner.setScale(0.15492957746478872)
            }
        }

        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var banner: SimpleImageBanner = view.findViewById<View>(R.id.sgb) as SimpleImageBanner
            var img: ImageView = view.findViewById<View>(R.id.img) as ImageView
            var marquee: NewMarqueeTextView = view.findViewById<View>(R.id.scroll_layout) as NewMarqueeTextView
        }
    }

    class JobItem(bean: JobsBean.JobBean) : ModelAbstractItem<JobsBean.JobBean, JobItem.ViewHolder>(bean) {
        override fun bindView(binding: ViewHolder, payloads: List<Any>) {
            super.bindView(binding, payloads)
            binding.title.apply {
                text = model?.jobs_name
                // When nature_cn has text, natureImg is used as the left drawable resource and
                // must be non-null or the !! throws; otherwise any icon left from a previous row
                // is removed.
                if (!model?.nature_cn.isNullOrEmpty()) {
                    setCompoundDrawablesWithIntrinsicBounds(model?.natureImg!!, 0, 0, 0)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            binding.salary.text = "泊乐金：" + model?.share_price
            binding.company.text = model?.wage_cn
            binding.name.text = model?.formatAddress()
            // Holders are recycled, so clearing first drops the tags of the row this holder showed
            // before adding this model's tags.
            with(binding.flow.adapter) {
                clearData()
                addTags(model?.formateTags())
            }
            binding.share.visibility = View.VISIBLE
            binding.recommend.visibility = View.VISIBLE
        }

        override fun unbindView(holder: ViewHolder) {
            super.unbindView(holder)
        }

        override val layoutRes: Int
            get() = R.layout.distribution_item
        override val type: Int
            get() = R.id.checkbox

        override fun getViewHolder(v: View): ViewHolder {
            return ViewHolder(v).apply {
                with(flow) {
                    setTagCheckedMode(0)
                    // The tag adapter is created once per holder and reused by every later bind.
                    adapter = TagFlowAdapter(v.context)
                }
            }
        }

        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById<View>(R.id.title) as TextView
            var salary: TextView = view.findViewById<View>(R.id.salary) as TextView
            var flow: MyFlowTagLayout = view.findViewById<View>(R.id.flow) as MyFlowTagLayout
            var company: TextView = view.findViewById<View>(R.id.company) as TextView
            var name: TextView = view.findViewById<View>(R.id.name) as TextView
            var address: TextView = view.findViewById<View>(R.id.address) as TextView
            var share: TextView = view.findViewById<View>(R.id.share) as TextView
            var recommend: TextView = view.findViewById<View>(R.id.recommend) as TextView

        }
    }

}

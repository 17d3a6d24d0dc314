/*
 * Groups two FastAdapter model items that render a BaseViewBean. HeaderItem shows the bean's title
 * and text, while TitleItem shows only its text. TitleItem colours that text purple when choosed
 * is set and dark otherwise. Each item supplies its own layout, view holder and fixed view type
 * id, and FastAdapter uses these to inflate views and to keep the two kinds from sharing holders.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.xuexiang.xui.utils.DensityUtils

class HelloItem {

    /**
     * Reads model on every bind, so a changed bean shows after the item is rebound.
     */
    class HeaderItem(bean: BaseViewBean) : ModelAbstractItem<BaseViewBean, HelloItem.HeaderItem.ViewHolder>(bean) {

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.title
            holder.text.text = model.text
        }

        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById(R.id.title)
            var text: TextView = view.findViewById(R.id.text)
            /**
             * Looked up but left untouched by this item's binding.
             */
            var btn: View = view.findViewById(R.id.right)
        }

        override val layoutRes: Int
            get() = R.layout.hello_header

        override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

        /**
         * A resource id reused as a unique view type; it must differ from TitleItem's so the two
         * layouts never exchange holders.
         */
        override val type: Int
            get() = R.id.title
    }

    class TitleItem (bean: BaseViewBean) : ModelAbstractItem<BaseViewBean, HelloItem.TitleItem.ViewHolder>(bean) {

        override fun bindView(holder: ViewHolder, payloads: List<Any>) {
            super.bindView(holder, payloads)
            holder.title.text = model.text
            // The colour is set in both branches so a recycled holder never keeps the previous
            // item's colour.
            if (model.choosed) {
                holder.title.setTextColor(ContextCompat.getColor(holder.view.context, R.color.purple_500))
            } else {
                holder.title.setTextColor(ContextCompat.getColor(holder.view.context, R.color.black1))
            }
        }

        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById(R.id.title)
            var btn: View = view.findViewById(R.id.button1)
        }

        override val layoutRes: Int
            get() = R.layout.title_item

        /**
         * This setup does not depend on the model, so it runs once per created holder rather than
         * on each bind: 16sp text, 10dp top and bottom padding, and the button hidden.
         */
        override fun getViewHolder(v: View): ViewHolder {
            val holder = ViewHolder(v)
            holder.title.textSize = 16f
            val padding = DensityUtils.dp2px(v.context, 10f)
            holder.title.setPadding(0, padding, 0, padding)
            holder.btn.visibility = View.GONE
            return holder
        }

        /**
         * Distinct from HeaderItem's type, which keeps the holders of the two layouts apart.
         */
        override val type: Int
            get() = R.id.img
    }

}

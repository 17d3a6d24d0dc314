/*
 * Renders an InfoBean as an information row with the author's avatar and name, the content, a like
 * count and a single tag. The model's type picks the layout: "2" shows the tag flow and the avatar
 * container, and any other value shows the title prefixed with an inline icon. The tag adapter is
 * attached once in getViewHolder and refilled on every bind.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.widget.QMUIAlignMiddleImageSpan
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout

/**
 * 资讯
 */
class Info2BindingItem(bean: InfoBean) : ModelAbstractItem<InfoBean, Info2BindingItem.ViewHolder>(bean) {

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        if (model.type == "2") {
            holder.flow.visibility = View.VISIBLE
            holder.title.visibility = View.GONE
            // Clearing the text drops any icon span left from when this recycled holder last
            // showed a row of another type.
            holder.title.text = ""
            (holder.img.parent as View).visibility = View.VISIBLE
        } else {
            (holder.img.parent as View).visibility = View.GONE
            holder.title.visibility = View.VISIBLE
            holder.flow.visibility = View.GONE
            val drawable = BitmapDrawable(
                    holder.title.context.getResources(),
                    BitmapFactory.decodeResource(holder.title.context.getResources(), R.mipmap.icon_info_ask)
            )
            // Drawables start with empty bounds, so the icon is sized to its intrinsic width and
            // height before it is spanned.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
            val span = "[icon]" + model.title
            val spannableString = SpannableString(span)
            val imageSpan = QMUIAlignMiddleImageSpan(drawable, -100, 1.2f)
            // The placeholder "[icon]" is 6 characters, so span 0..6 covers exactly it: for the
            // title "Hi", the text "[icon]Hi" shows the icon followed by Hi.
            spannableString.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.title.text = spannableString
        }
        // The avatar loads on every bind, including rows where its container was just hidden.
        holder.img.loadImage(model.user_logo, isCircle = true, placeholder = R.mipmap.icon_sex_1)
        holder.thumb.text = model.like_num
        // An is_like of 0 shows the normal thumb, and any other value shows the pressed one.
        if (model.is_like == 0) {
            holder.thumb.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.thumb_normal, 0, 0, 0
            )
        } else {
            holder.thumb.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.thumb_pressed, 0, 0, 0
            )
        }
        holder.name.text = model.user_name
        holder.info.text = model.content
        with(holder.flow.adapter) {
            clearData()
            addTags(listOf("#知识点"))
        }
    }

    override val layoutRes: Int
        get() = R.layout.info_item_2
    override val type: Int
        get() = R.id.text

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v).apply {
            with(flow) {
                setTagCheckedMode(0)
                // If the flow has no context, the adapter is set to null.
                adapter = context?.let { TagFlowAdapter(it) }
            }
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var img = view.findViewById<View>(R.id.img) as ImageView

        var title = view.findViewById<View>(R.id.title) as TextView

        var name = view.findViewById<View>(R.id.name) as TextView

        var info = view.findViewById<View>(R.id.info) as TextView

        var thumb = view.findViewById<View>(R.id.thumb) as TextView

        var comment = view.findViewById<View>(R.id.comment) as TextView

        var flow = view.findViewById<View>(R.id.flow) as FlowTagLayout
    }

}

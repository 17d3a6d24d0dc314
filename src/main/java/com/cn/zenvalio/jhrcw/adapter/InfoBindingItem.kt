/*
 * Binds an InfoBean into a FastAdapter list row built from R.layout.info_item, keeping its views
 * in a ViewHolder that looks each one up by id once. FastAdapter creates the holder through
 * getViewHolder, then calls bindView for each model. bindView fills in the avatar, a title with a
 * leading icon, an optional cover image, the read count, the like count and state, the author and
 * the content. Holders are reused between rows, so every bind sets these fields again and covers
 * both visibility branches.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.cn.zenvalio.jhrcw.image.loadImage
import com.cn.zenvalio.jhrcw.widget.QMUIAlignMiddleImageSpan
import com.mikepenz.fastadapter.items.ModelAbstractItem

class InfoBindingItem(bean: InfoBean) : ModelAbstractItem<InfoBean, InfoBindingItem.ViewHolder>(bean) {
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var image: ImageView = view.findViewById(R.id.image)
        var title: TextView = view.findViewById(R.id.title)
        var name: TextView = view.findViewById(R.id.name)
        var text: TextView = view.findViewById(R.id.text)
        var info: TextView = view.findViewById(R.id.info)
        var num: TextView = view.findViewById(R.id.num)
        var thumb: TextView = view.findViewById(R.id.thumb)
        var comment: TextView = view.findViewById(R.id.comment)
    }

    /**
     * Initialize your ViewHolder an return it
     */
    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    /**
     * bind your data to the new view
     */
    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.img.loadImage(model.user_logo, isCircle = true, placeholder = R.mipmap.icon_sex_1)
        // The icon bitmap is decoded on every bind, and its bounds are set to its intrinsic size
        // so the image span can measure and draw it.
        val goodInfoImg = BitmapDrawable(holder.title.context.resources, BitmapFactory.decodeResource(holder.title.context.resources, R.mipmap.icon_good_info))
        goodInfoImg.setBounds(0, 0, goodInfoImg.intrinsicWidth, goodInfoImg.intrinsicHeight)
        // The six characters of "[icon]" are a placeholder that the span over range 0 to 6 draws
        // as the icon, so the real title starts right after it. Changing the placeholder length
        // means changing the span end too.
        val ss = SpannableString("[icon]${model.title}")
        ss.setSpan(QMUIAlignMiddleImageSpan(goodInfoImg, -100, 2.2f), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.title.text = ss
        // Only the first entry of images is shown. A null or empty list hides the view, so a
        // recycled row does not keep the previous item's picture.
        if (!model.images.isNullOrEmpty()) {
            holder.image.loadImage(model.images!![0])
            holder.image.visibility = View.VISIBLE
        } else {
            holder.image.visibility = View.GONE
        }
        holder.num.text = "${model.hit}阅读"
        holder.thumb.text = model.like_num
        // An is_like of 0 shows the normal thumb; any other value shows the pressed one.
        if (model.is_like == 0) {
            holder.thumb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.thumb_normal, 0,
                    0, 0)
        } else {
            holder.thumb.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.thumb_pressed, 0,
                    0, 0)
        }
        holder.name.text = model.user_name
        holder.info.text = model.content
    }

    /**
     * return the layout of the item so we have access to its root View later
     */
    override val layoutRes: Int get() = R.layout.info_item

    /**
     * return the type of the item
     */
    override val type: Int get() = R.id.title
}

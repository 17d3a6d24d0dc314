package com.cn.zenvalio.jhrcw.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.cn.zenvalio.jhrcw.image.loadImage
import com.mikepenz.fastadapter.items.ModelAbstractItem

/**
 * Binds an InfoBean into the info_item_4 layout: avatar, title, answer count and user name.
 */
class Info4BindingItem(bean: InfoBean) : ModelAbstractItem<InfoBean, Info4BindingItem.ViewHolder>(bean) {
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var title: TextView = view.findViewById(R.id.title)
        var name: TextView = view.findViewById(R.id.name)
        var num: TextView = view.findViewById(R.id.num)
        var btn1: TextView = view.findViewById(R.id.button1)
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
        // The avatar is cropped to a circle, with icon_sex_1 as its placeholder.
        holder.img.loadImage(model.user_logo, isCircle = true, placeholder = R.mipmap.icon_sex_1)
        holder.title.text = model.title
        // hit is shown here as the number of answers, e.g. 5 gives "已有5个回答".
        holder.num.text = "已有${model.hit}个回答"
        holder.name.text = model.user_name
    }

    /**
     * return the layout of the item so we have access to its root View later
     */
    override val layoutRes: Int get() = R.layout.info_item_4

    /**
     * return the type of the item
     */
    override val type: Int get() = R.id.text
}

/*
 * Builds a FastAdapter item that shows a title with a drawable above it. createBinding styles the
 * title view once, when the layout is inflated, and bindView then fills in the text and icon for
 * each item.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.databinding.GroupChooseItemBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.xuexiang.xui.utils.DensityUtils

class TextInfoBindingItem(
    val title: String, val img: Int) :
    AbstractBindingItem<GroupChooseItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GroupChooseItemBinding {
        return GroupChooseItemBinding.inflate(inflater, parent, false).apply {
            this.title.run {
                gravity = Gravity.CENTER
                textSize = 13f
                background = null
                // Sets a 10 dp gap, in pixels for the view's context, between the top icon and the
                // text.
                compoundDrawablePadding = DensityUtils.dp2px(context, 10f)
                setSingleLine()
            }
        }
    }

    override fun bindView(binding: GroupChooseItemBinding, payloads: List<Any>) {
        binding.title.text = title
        // img is a drawable resource id placed on top; the zeros clear the start, end and bottom
        // drawables.
        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,img,0,0)
    }

    override fun unbindView(binding: GroupChooseItemBinding) {
        super.unbindView(binding)
    }
    override val type: Int
        get() = R.id.title
}

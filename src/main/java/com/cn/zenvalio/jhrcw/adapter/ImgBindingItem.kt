/*
 * Shows a fixed image row in FastAdapter, with its whole look set when the binding is created, so
 * bindView does nothing per item. The inflated layout's title is hidden and its image is shown at
 * full width.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.databinding.GroupChooseItemBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.xuexiang.xui.utils.DensityUtils

class ImgBindingItem(val img: Int) : AbstractBindingItem<GroupChooseItemBinding>() {

  override fun bindView(binding: GroupChooseItemBinding, payloads: List<Any>) {

  }

  override val type: Int
        get() = R.id.img


  override fun createBinding(inflater: LayoutInflater,parent:ViewGroup?): GroupChooseItemBinding {
        return GroupChooseItemBinding.inflate(inflater,parent,false).apply {
            title.visibility = View.GONE
            img.visibility = View.VISIBLE
            // New RelativeLayout params give full width, content height, and 180dp top and 160dp
            // bottom margins, converted to pixels for the image's display density.
            img.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0,DensityUtils.dp2px(img.context, 180f),0,DensityUtils.dp2px(img.context, 160f))
            }
        }
    }

    override fun unbindView(binding: GroupChooseItemBinding) {
        super.unbindView(binding)
    }
}

/*
 * Binds a GroupChoose to a two-line row, with its title on top and, below, either its children's
 * titles joined or its own text. Colour marks the second line: black1 for children or a set id,
 * gray1 otherwise.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.UpDownItemBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class UpDownBindingItem(var group: GroupChoose? = null) : AbstractBindingItem<UpDownItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): UpDownItemBinding =
        UpDownItemBinding.inflate(inflater, parent, false)

    override fun bindView(binding: UpDownItemBinding, payloads: List<Any>) {
        with(binding) {
            title.text = group?.title
            // The !! throws a NullPointerException when group or its childs list is null, so the
            // item needs a group with a non-null list.
            val length = group?.childs?.size!!
            if (length > 0) {
                var temp = StringBuffer()
                group?.childs?.forEach {
                    temp.append(it.title + " ,")
                }
                // Dropping the last character removes only the final comma: children A and B build
                // "A ,B ," and show as "A ,B ".
                text.text =temp.toString().subSequence(0,temp.length - 1)
                text .setTextColor(ContextCompat.getColor(text.context, R.color.black1))
            } else {
                text.text = group?.text
                if (TextUtils.isEmpty(group?.id)) {
                    text .setTextColor(ContextCompat.getColor(text.context, R.color.gray1))
                } else {
                    text .setTextColor(ContextCompat.getColor(text.context, R.color.black1))
                }
            }

        }
    }
    override val type: Int
        get() = R.id.title
}

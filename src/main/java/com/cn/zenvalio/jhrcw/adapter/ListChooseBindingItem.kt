/*
 * Shows one selectable chip in a grouped choice list through view binding. The caller sets the
 * data with withItem before the adapter binds it, and bindView styles the chip by its choose flag.
 * The item declares itself expandable but never has children.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.GroupChooseItemBinding
import com.mikepenz.fastadapter.IExpandable
import com.mikepenz.fastadapter.IParentItem
import com.mikepenz.fastadapter.ISubItem
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder

class ListChooseBindingItem : AbstractBindingItem<GroupChooseItemBinding>(),
    IExpandable<BindingViewHolder<GroupChooseItemBinding>> {
    override var parent: IParentItem<*>? = null
    override var isExpanded = false

    override val isAutoExpanding: Boolean get() {
        return true
    }

    /**
     * Each read returns a new empty list and writes are discarded, so expanding the item never
     * adds rows.
     */
    override var subItems: MutableList<ISubItem<*>> get() {
        return ArrayList()
    }
    set(subItems) {
        // ignored, this item has no sub items
    }

    var mItem: GroupChoose.ChooseItem? = null

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): GroupChooseItemBinding {
        return GroupChooseItemBinding.inflate(inflater, parent, false)
    }

    fun withItem(chooseItem: GroupChoose.ChooseItem): ListChooseBindingItem {
        mItem = chooseItem
        return this
    }

    override val type: Int get() {
        return R.id.fastadapter_item_id
    }

    override fun bindView(binding: GroupChooseItemBinding, payloads: List<Any>) {
        binding.title.text = mItem?.title
        // Both branches set the background and the text color, so a recycled binding always loses
        // the previous selection style.
        if (mItem?.choose == true) {
            binding.title.setBackgroundResource(R.drawable.round_line_blue)
            binding.title.setTextColor(ContextCompat.getColor(binding.title.context, R.color.purple_500))
        } else {
            binding.title.setBackgroundResource(R.drawable.round_rect_gray)
            binding.title.setTextColor(ContextCompat.getColor(binding.title.context, R.color.black1))
        }
    }

    /**
     * Only the text is cleared here; the next bindView resets all styling.
     */
    override fun unbindView(binding: GroupChooseItemBinding) {
        binding.title.text = null
    }
}

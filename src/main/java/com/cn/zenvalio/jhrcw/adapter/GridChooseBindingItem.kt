/*
 * A FastAdapter binding item that shows one GroupChoose.ChooseItem's title as a tile. When the
 * item's choose flag is true the tile has a blue outline and purple text; otherwise it is gray
 * with dark text. It is built empty and filled through withItem, which returns the same instance
 * so creation and assignment can be chained. bindView reads mItem on every bind, so a change to
 * choose shows only after a rebind. The item is declared expandable but always has no sub items.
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

class GridChooseBindingItem : AbstractBindingItem<GroupChooseItemBinding>(), IExpandable<BindingViewHolder<GroupChooseItemBinding>> {

    /**
     * Stays null until withItem runs; binding then shows no title and the gray style.
     */
    var mItem: GroupChoose.ChooseItem? = null

    var multiple = false

    override var isExpanded = false

    override var parent: IParentItem<*>? = null

    override val isAutoExpanding: Boolean
        get() = true

    // Always reports no sub items; assigned lists are ignored
    override var subItems: MutableList<ISubItem<*>>
        get() = mutableListOf()
        set(_) {}

    override fun bindView(binding: GroupChooseItemBinding, payloads: List<Any>) {
        binding.title.text = mItem?.title
        // Comparing with true sends a null item or a null choose to the gray branch.
        if (mItem?.choose == true) {
            binding.title.setBackgroundResource(R.drawable.round_line_blue)
            binding.title.setTextColor(ContextCompat.getColor(binding.title.context, R.color.purple_500))
        } else {
            binding.title.setBackgroundResource(R.drawable.round_rect_gray)
            binding.title.setTextColor(ContextCompat.getColor(binding.title.context, R.color.black1))
        }
    }

    /**
     * Only the text is cleared, because the next bindView sets the background and colour in either
     * branch.
     */
    override fun unbindView(binding: GroupChooseItemBinding) {
        binding.title.text = null
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GroupChooseItemBinding {
        return GroupChooseItemBinding.inflate(inflater, parent, false)
    }

    fun withItem(chooseItem: GroupChoose.ChooseItem): GridChooseBindingItem {
        mItem = chooseItem
        return this
    }

    /**
     * Every instance shares this one fixed view type, so the adapter can reuse their holders for
     * each other.
     */
    override val type: Int
        get() = R.id.fastadapter_grid_item_id

}

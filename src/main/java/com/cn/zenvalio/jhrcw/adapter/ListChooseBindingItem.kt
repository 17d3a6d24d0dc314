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

/**
 * An expandable leaf: it always reports no sub items, and setSubItems is ignored.
 */
class ListChooseBindingItem : AbstractBindingItem<GroupChooseItemBinding>(),
    IExpandable<BindingViewHolder<GroupChooseItemBinding>> {
    private var parent: IParentItem<*>? = null
    private var isExpanded = false

    override fun getParent(): IParentItem<*>? {
        return parent
    }

    override fun setParent(parent: IParentItem<*>?) {
        this.parent = parent
    }

    override fun isExpanded(): Boolean {
        return isExpanded
    }

    override fun setExpanded(isExpanded: Boolean) {
        this.isExpanded = isExpanded
    }

    override fun isAutoExpanding(): Boolean {
        return true
    }

    override fun getSubItems(): List<ISubItem<*>> {
        return ArrayList()
    }

    override fun setSubItems(subItems: MutableList<ISubItem<*>>) {
        // ignored, this item has no sub items
    }

    /**
     * Set through withItem. While null, the title is empty and the unselected style is shown.
     */
    var mItem: GroupChoose.ChooseItem? = null

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): GroupChooseItemBinding {
        return GroupChooseItemBinding.inflate(inflater, parent, false)
    }

    /**
     * Returns this so it can be chained after construction.
     */
    fun withItem(chooseItem: GroupChoose.ChooseItem): ListChooseBindingItem {
        mItem = chooseItem
        return this
    }

    override fun getType(): Int {
        return R.id.fastadapter_item_id
    }

    override fun bindView(binding: GroupChooseItemBinding, payloads: List<Any>) {
        binding.title.text = mItem?.title
        // Only choose == true gets the blue outline and purple text. False or null falls back to
        // gray and black1.
        if (mItem?.choose == true) {
            binding.title.setBackgroundResource(R.drawable.round_line_blue)
            binding.title.setTextColor(ContextCompat.getColor(binding.title.context, R.color.purple_500))
        } else {
            binding.title.setBackgroundResource(R.drawable.round_rect_gray)
            binding.title.setTextColor(ContextCompat.getColor(binding.title.context, R.color.black1))
        }
    }

    /**
     * Only the title is cleared. The background and color are reset by the next bindView.
     */
    override fun unbindView(binding: GroupChooseItemBinding) {
        binding.title.text = null
    }
}

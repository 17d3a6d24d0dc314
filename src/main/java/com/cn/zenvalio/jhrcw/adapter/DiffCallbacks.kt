package com.cn.zenvalio.jhrcw.adapter

import androidx.recyclerview.widget.DiffUtil
import com.cn.zenvalio.jhrcw.bean.GroupChoose

/** Choosers' groups: the same group by title and id, unchanged when equal (children included). */
open class GroupDiffCallback : DiffUtil.ItemCallback<GroupChoose>() {
    override fun areItemsTheSame(oldItem: GroupChoose, newItem: GroupChoose) = oldItem.title == newItem.title && oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: GroupChoose, newItem: GroupChoose) = oldItem == newItem
}

class GroupChooseDiffCallback : GroupDiffCallback()

class SingleDiffCallback : GroupDiffCallback()

/** A group's options: the same option by id and title, unchanged when equal. */
class ChooseItemDiffCallback : DiffUtil.ItemCallback<GroupChoose.ChooseItem>() {
    override fun areItemsTheSame(oldItem: GroupChoose.ChooseItem, newItem: GroupChoose.ChooseItem) = oldItem.id == newItem.id && oldItem.title == newItem.title
    override fun areContentsTheSame(oldItem: GroupChoose.ChooseItem, newItem: GroupChoose.ChooseItem) = oldItem == newItem
}

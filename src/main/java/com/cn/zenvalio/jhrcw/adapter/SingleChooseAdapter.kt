/*
 * Shows GroupChoose items in a RecyclerView, one data-bound GroupTagItemBinding row each.
 * ListAdapter diffs each submitted list with SingleDiffCallback, and the adapter-wide type value
 * is passed to every row at bind time.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.GroupTagItemBinding
import com.xuexiang.xui.utils.DensityUtils

class SingleChooseAdapter :
    ListAdapter<GroupChoose, RecyclerView.ViewHolder>(SingleDiffCallback()){
    var type:Int?=0

    class GroupViewHolder(private val binding: GroupTagItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var padding = DensityUtils.dp2px(20f)
        fun bind(item: GroupChoose, type:Int?) {
            binding.group = item
            // Applies the new group at once so a recycled row does not briefly show the previous
            // item's data.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GroupViewHolder(
            GroupTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates GroupViewHolder.
        val item = getItem(position)
        (holder as GroupViewHolder).bind(item, type)
    }
}

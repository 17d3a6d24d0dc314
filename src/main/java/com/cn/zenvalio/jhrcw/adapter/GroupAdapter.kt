/*
 * Lists GroupChoose groups in a RecyclerView through ListAdapter, with GroupDiffCallback deciding
 * which rows change on submitList. Each row inflates GroupItemBinding and hands its group to the
 * layout's data binding. The row's inner recycleView is then set up as a grid with a top padding
 * decoration.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.GroupItemBinding
import com.cn.zenvalio.jhrcw.tools.PaddingDecoration
import com.xuexiang.xui.utils.DensityUtils

class GroupAdapter : ListAdapter<GroupChoose, RecyclerView.ViewHolder>(GroupDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder only ever creates GroupViewHolder.
        val group = getItem(position)
        (holder as GroupViewHolder).bind(group)
    }

    class GroupViewHolder(private val binding: GroupItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(group: GroupChoose) {
            binding.apply {
                this.group = group
                // A null spanCount gives one column. A non-null spanCount must be at least 1, since
                // GridLayoutManager rejects a span count below 1. A new manager per bind makes the
                // column count follow the group now bound.
                recycleView.layoutManager = GridLayoutManager(root.context, group.spanCount ?: 1)
                // Holders are rebound many times, so the guard adds the 20dp top padding once
                // instead of stacking one more decoration on each bind.
                if (recycleView.itemDecorationCount == 0) recycleView.addItemDecoration(
                    PaddingDecoration(
                        0,
                        DensityUtils.dp2px(root.context, 20f),
                        0,
                        0
                    )
                )
                // Applies the new group's bound values now rather than on the next frame, so the
                // row is measured with current data.
                executePendingBindings()
            }
        }
    }
}

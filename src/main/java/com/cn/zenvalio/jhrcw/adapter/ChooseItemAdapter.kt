/*
 * A RecyclerView ListAdapter that shows one row per GroupChoose.ChooseItem. Each row displays only
 * the item's title. Submitted lists are diffed with ChooseItemDiffCallback, so only rows that
 * changed are rebound.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.GroupChooseItemBinding

class ChooseItemAdapter :
    ListAdapter<GroupChoose.ChooseItem, RecyclerView.ViewHolder>(ChooseItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GroupChooseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as GroupViewHolder).bind(item)
    }

    class GroupViewHolder(private val binding: GroupChooseItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GroupChoose.ChooseItem) {
            binding.title.text = item.title
        }
    }

}

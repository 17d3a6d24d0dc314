/*
 * Shows GroupChoose rows through ListAdapter, and the adapter-wide type field decides how each row
 * behaves. With type 0 a row is a tappable entry that navigates to the single-choose destination
 * and passes a type of 1 in its bundle. With any other value, null included, the row does nothing
 * when clicked and is restyled as a gray padded label. type is read only at bind time, so changing
 * it affects rows only as they are rebound.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.base.ClickHandler
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.SingleChooseItemBinding
import com.xuexiang.xui.utils.DensityUtils

class GroupChooseAdapter : ListAdapter<GroupChoose, RecyclerView.ViewHolder>(GroupChooseDiffCallback()) {

    /**
     * Defaults to 0, the navigating mode; it is passed to every holder's bind.
     */
    var type: Int? = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SingleChooseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val group = getItem(position)
        (holder as GroupViewHolder).bind(group, type)
    }

    class GroupViewHolder(private val binding: SingleChooseItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 20dp, converted once per holder without a view context.
         */
        var padding = DensityUtils.dp2px(20F)

        fun bind(item: GroupChoose, type: Int?) {
            binding.apply {
                group = item
                // Only exactly 0 takes this branch; null falls through to the inert style.
                if (type == 0) {
                    itemClick = object : ClickHandler {
                        override fun onClick(v: View) {
                            val bundle = Bundle().apply {
                                putInt("type", 1)
                            }
                            // Uses the NavController found from the clicked view, so the list must
                            // sit inside a navigation host.
                            v.findNavController().navigate(R.id.single_choose, bundle)
                        }
                    }
                } else {
                    // A no-op handler keeps itemClick non-null while the row stays inert.
                    itemClick = object : ClickHandler {
                        override fun onClick(v: View) {}
                    }
                    // Hides one divider, shows the other, pads the title 20dp on each side,
                    // removes its compound drawables and gives it a gray background.
                    line.visibility = View.GONE
                    line1.visibility = View.VISIBLE
                    title.setPadding(padding, 0, padding, 0)
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    title.setBackgroundResource(R.drawable.round_rect_gray)
                }
                executePendingBindings()
            }
        }
    }
}

/*
 * A FastAdapter binding item that shows two editable fields for a DicBean.DicItem and writes every
 * edit straight back into that bean. On each bind, bindView first detaches the watchers kept in
 * the views' tags, then sets the text, then attaches fresh watchers. This ensures a recycled view
 * never writes into the previous item's bean and never collects duplicate listeners. It implements
 * IExpandable only as a leaf: it has no children.
 */
package com.cn.zenvalio.jhrcw.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.bean.GroupChoose
import com.cn.zenvalio.jhrcw.databinding.BljEditItemBinding
import com.mikepenz.fastadapter.IExpandable
import com.mikepenz.fastadapter.IParentItem
import com.mikepenz.fastadapter.ISubItem
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder

class BljBindingItem : AbstractBindingItem<BljEditItemBinding>(), IExpandable<BindingViewHolder<BljEditItemBinding>> {
    /**
     * Edited in place by the watchers; when null, typed text is not stored anywhere.
     */
    var bean: DicBean.DicItem?=null
    /**
     * Set by withItem but not read in this file.
     */
    var mItem: GroupChoose.ChooseItem? = null

    fun withItem(chooseItem: GroupChoose.ChooseItem): BljBindingItem {
        this.mItem = chooseItem
        return this
    }
    /**
     * Builder style: returns this so construction can be chained with withItem.
     */
    fun with(jobBean: DicBean.DicItem): BljBindingItem {
        bean = jobBean
        return this
    }
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?):BljEditItemBinding {
        val binding = BljEditItemBinding.inflate(inflater, parent, false )
        return binding
    }
    override fun bindView(binding:BljEditItemBinding, payloads: List<Any>) {
        (binding.zdblj.getTag(R.id.zdblj) as? TextWatcher)?.let { binding.zdblj.removeTextChangedListener(it) }
        (binding.zgblj.getTag(R.id.zgblj) as? TextWatcher)?.let { binding.zgblj.removeTextChangedListener(it) }
        // Text is set before the new watcher is attached, so filling the field does not trigger a
        // write-back.
        binding.zdblj.setText(bean?.zdblj);
        binding.zdblj.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if(bean!=null){
                    bean!!.zdblj=editable.toString()
                }
            }
        }.also { binding.zdblj.setTag(R.id.zdblj, it) })
        binding.zgblj.setText(bean?.zgblj);
        binding.zgblj.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if(bean!=null){
                    bean!!.zgblj=editable.toString()
                }
            }
        }.also { binding.zgblj.setTag(R.id.zgblj, it) })
    }
    /**
     * Nothing is detached here; the watchers stay until the next bindView replaces them.
     */
    override fun unbindView(binding:BljEditItemBinding) {

    }
    /**
     * A resource id is used as the item type, which keeps it distinct from items that return other
     * ids.
     */
    override val type: Int get() {
        return R.id.zdblj
    }

    override var parent: IParentItem<*>? = null

    // This item has no children: always an empty list, assignments are ignored
    override var subItems: MutableList<ISubItem<*>>
        get() = ArrayList()
        set(value) {}


    /**
     * Reported as auto-expanding, but expanding shows nothing because subItems is always empty.
     */
    override val isAutoExpanding: Boolean
        get() = true

    override var isExpanded: Boolean = false


}

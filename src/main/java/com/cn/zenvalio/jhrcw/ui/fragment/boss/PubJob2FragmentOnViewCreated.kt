/*
 * Picks a list item for each BaseViewBean by its type string: "2" gives an EditItem, "1" a
 * StepItem and "5" a RadioItem. Any other value falls through to an UpDownItem.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.mikepenz.fastadapter.IItem

object PubJob2FragmentOnViewCreated : Function1<BaseViewBean, IItem<out RecyclerView.ViewHolder>> {
    override fun invoke(it: BaseViewBean): IItem<out RecyclerView.ViewHolder> {
        return if (it.type == "2") BaseViewItem.EditItem(it) else if (it.type == "1") BaseViewItem.StepItem(
            it
        ) else if (it.type == "5") BaseViewItem.RadioItem(it) else BaseViewItem.UpDownItem(
            it
        )
    }
}

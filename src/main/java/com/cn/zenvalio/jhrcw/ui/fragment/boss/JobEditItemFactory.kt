/*
 * Picks the list item class for a BaseViewBean: type "2" gives an EditItem, and any other type,
 * including empty, gives an UpDownItem.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.BaseViewItem
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.mikepenz.fastadapter.IItem

val jobEditItemFactory: (baseViewBean: BaseViewBean) -> IItem<out RecyclerView.ViewHolder> =
    { baseViewBean: BaseViewBean ->
        if (baseViewBean.type == "2") {
            BaseViewItem.EditItem(baseViewBean)
        } else {
            BaseViewItem.UpDownItem(baseViewBean)
        }
    }

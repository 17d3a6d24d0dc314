package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.mikepenz.fastadapter.IItem

/**
 * Maps a BaseViewBean to a FastAdapter list item. A type of "1" gives an EditItem, and every other
 * type value gives a ChooseItem.
 */
internal object ResumeItemFactory : (BaseViewBean) -> IItem<out RecyclerView.ViewHolder> {
    override fun invoke(element: BaseViewBean): IItem<out RecyclerView.ViewHolder> {
        return if (element.type == "1") ResumeItem.EditItem(element) else ResumeItem.ChooseItem(element)
    }
}

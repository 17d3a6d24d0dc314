/*
 * Chooses a row kind for each InfoBean from its type string, so one list can mix three item kinds.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.adapter.Info2BindingItem
import com.cn.zenvalio.jhrcw.adapter.Info4BindingItem
import com.cn.zenvalio.jhrcw.adapter.InfoBindingItem
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.mikepenz.fastadapter.IItem

object InfoItemFactory : (InfoBean) -> IItem<*>{

    override fun invoke(element: InfoBean): IItem<*> {
        // For example, "1" gives InfoBindingItem, "3" gives Info2BindingItem, and "5" or any other
        // unmatched value gives Info4BindingItem.
        return when (element.type) {
            "1" -> InfoBindingItem(element)
            "2","3" -> Info2BindingItem(element)
            else -> Info4BindingItem(element)
        }
    }
}

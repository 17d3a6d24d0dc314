/*
 * Maps each CompanyBean to a CompanyBindItem, so a list of beans can become FastAdapter items.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.adapter.CompanyBindItem
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.mikepenz.fastadapter.IItem

object CompanyItemFactory : (CompanyBean) -> IItem<*>{

    override fun invoke(element: CompanyBean): IItem<*> {
        return CompanyBindItem(element)
    }
}

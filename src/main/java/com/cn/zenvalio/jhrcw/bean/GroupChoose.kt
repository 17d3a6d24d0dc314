/*
 * Models a titled group of selectable items.
 */
package com.cn.zenvalio.jhrcw.bean

import com.cn.zenvalio.jhrcw.adapter.DifferData

/**
 * Each group starts with its own empty item list and a span count of zero, not null.
 */
data class GroupChoose(var title: String? = null, var text: String? = null, var id: String? = null, var spanCount: Int? = 0,
                  var childs: MutableList<ChooseItem> = ArrayList()) : DifferData {

    data class ChooseItem(var title: String? = null, var choose: Boolean = false, var single: Boolean = false,
                          var id: String = "", var text: String = "", var pid: String = "")
}

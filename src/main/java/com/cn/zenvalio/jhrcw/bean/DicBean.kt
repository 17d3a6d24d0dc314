package com.cn.zenvalio.jhrcw.bean

/** Dictionary groups (g_alias) with their options (c_id, c_name) in lists. */
data class DicBean(var code: Int, var msg: String, var data: List<DicItem> = ArrayList()) {
    /** zdblj and zgblj: the lowest and highest bonus, edited in place. */
    data class DicItem(var lists: MutableList<DicItem> = ArrayList(), var g_alias: String = "", var g_name: String = "",
                       var c_id: String = "", var c_name: String = "", var zdblj: String? = "", var zgblj: String? = "")
}

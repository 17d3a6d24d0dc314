package com.cn.zenvalio.jhrcw.bean

/**
 * A company: id, companyname, logo, scale_cn and trade_cn come from the server; the address fields,
 * imgPath (uploaded licence) and code (registration number) are filled by the screens that post it.
 */
data class CompanyBean(var id: String = "") {
    var companyname: String = ""
    var logo: String = ""
    var scale_cn: String = ""
    var trade_cn: String = ""
    var address: String = ""
    var address_id: String = ""
    var city: String = ""
    var city_id: String = ""
    var map_x: String = ""
    var map_y: String = ""
    var imgPath: String = ""
    var code: String = ""
}

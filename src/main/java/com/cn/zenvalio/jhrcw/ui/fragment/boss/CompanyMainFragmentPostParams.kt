/*
 * Supplies the current user's token and the given address ID as body parameters for a POST.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

fun CompanyMainFragment.postParams(addressId: String) : BodyRequest.() -> Unit = {
    param("token", MyApp.instance.user.token)
    param("address_id", addressId)
}

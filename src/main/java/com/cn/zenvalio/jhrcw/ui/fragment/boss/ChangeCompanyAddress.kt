/*
 * Posts the address id as jl_id to the company address-change endpoint, then toasts success when
 * the response code is 100, or else the server's own message.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.changeCompanyAddress(addressId: String) {
     val result = Post<PostBean<Any>>(path = "index.php?m=Api&c=company&a=change_company_address") {
        param("jl_id", addressId)
    }.await()
    if (result.code == 100) {
        XToastUtils.success("提交成功")
    } else {
        XToastUtils.error(result.msg)
    }
}

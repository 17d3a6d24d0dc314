/*
 * The token is read from the app's current user on each invoke, while the id is fixed at
 * construction.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

/**
 * 为请求添加token和id参数
 */
internal class DelJobRequestConfig(private val id: String) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.getInstance().user.token)
        request.param("id", id)
    }
}

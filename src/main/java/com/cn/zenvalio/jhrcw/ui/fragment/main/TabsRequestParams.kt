/*
 * Fills a request body with only the current user's token.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

object TabsRequestParams : (@JvmSuppressWildcards BodyRequest) -> Unit {
    override fun invoke(param: BodyRequest) {
        param.param("token", MyApp.instance.user_2.token)
    }
}

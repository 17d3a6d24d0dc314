/*
 * Fills a request body with the current user's token and a type parameter fixed at "1".
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

object RankingRequestParams : (@JvmSuppressWildcards BodyRequest) -> Unit {
    override fun invoke(param: BodyRequest) {
        param.param("token", MyApp.instance.user_2.token)
        param.param("type", "1")
    }
}

/*
 * Adds the user's token and a fixed type of "2" to each ranking request body.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal object RankingRequestParams : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.apply {
            param("token", MyApp.instance.user.token)
            param("type", "2")
        }
    }
}

/*
 * Adds the token from MyApp.instance.user_2 as the "token" parameter of the request it receives.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal object ApplyNumBlock : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user_2.token)
    }
}

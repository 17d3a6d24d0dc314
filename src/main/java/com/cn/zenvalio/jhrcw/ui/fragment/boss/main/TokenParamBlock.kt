/*
 * Adds the current user's token from the app instance to a request as the "token" parameter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal object TokenParamBlock : (BodyRequest) -> Unit {

    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
    }

}

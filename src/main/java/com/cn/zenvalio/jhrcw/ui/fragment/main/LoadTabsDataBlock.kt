/*
 * Request block that adds the current user's token from MyApp as the "token" parameter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

private  object LoadTabsDataBlock : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
    }
}

/*
 * Adds the current user's token as the "token" parameter. It can be passed as the block of
 * postFddht or postSmrzdz.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

 internal object TokenParamBlock : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        val user=MyApp.getInstance().user
        request.param("token", user.token)
    }
}

/*
 * Request action that adds only the current user's token as a parameter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal object ReloadTokenBlock  : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user.token)
    }
}

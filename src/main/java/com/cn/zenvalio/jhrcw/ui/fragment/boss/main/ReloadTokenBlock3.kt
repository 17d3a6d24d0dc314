/*
 * Singleton request action that puts the current user's token into the request.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal object ReloadTokenBlock3  : (BodyRequest) -> Unit{
    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user.token)
    }
}

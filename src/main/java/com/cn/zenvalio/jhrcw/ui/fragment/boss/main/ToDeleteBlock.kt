/*
 * Adds the current user's token and the id fixed at construction as POST parameters.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class ToDeleteBlock(private val id:String)  : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user.token)
        post.param("id", id)
    }
}

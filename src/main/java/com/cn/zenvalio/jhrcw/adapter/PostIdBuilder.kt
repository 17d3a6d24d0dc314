/*
 * Fills a body request with the current user's token and the given id, for use as a post block.
 */
package com.cn.zenvalio.jhrcw.adapter

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class PostIdBuilder(private val id: String) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user.token)
        post.param("id", id)
    }
}

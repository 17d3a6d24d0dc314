/*
 * Adds the user's token, the fragment's current page index and a fixed page size of 10 to a POST
 * request.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class GetPersonPostBlock(private val fragment: Boss2Fragment)  : (BodyRequest) -> Unit {
        override fun invoke(post: BodyRequest) {
            post.param("token", MyApp.instance.user.token)
            post.param("page", fragment.pageIndex)
            post.param("limit", 10)
        }

}

/*
 * Fills a POST body with the current user's token and the fragment's apply_id, read when invoked
 * rather than when constructed.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class addSharePosterLogData(private val fragment: WebFragment) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user_2.token)
        post.param("apply_id", fragment.apply_id)
    }

}

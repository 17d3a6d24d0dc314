/*
 * Fills a POST body with the current user's token and the fragment's job_ids, both read when the
 * request is built.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class addShareLogData(private val fragment: WebFragment) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user_2.token)
        post.param("job_ids", fragment.job_ids)
    }

}

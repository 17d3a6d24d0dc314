/*
 * Request initializer that adds the current user's token as the "token" parameter of a POST body.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class checkResumeData : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user_2.token)
    }

}

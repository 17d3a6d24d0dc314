/*
 * Adds the current user's token and the given value, as current_id, to a POST body.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class SetStateParams(private val value: String) : Function1<BodyRequest, Unit> {

    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user.token)
        post.param("current_id", value)
    }

}

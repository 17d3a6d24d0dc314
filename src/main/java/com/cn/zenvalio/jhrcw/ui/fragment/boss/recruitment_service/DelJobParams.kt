/*
 * Request block that delJob hands to postJob; it adds the current user's token and the job id as
 * parameters.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class DelJobParams(private val id: String) : (BodyRequest) -> Unit {
    override fun invoke(it: BodyRequest) {
        it.param("token", MyApp.instance.user.token)
        it.param("id", id)
    }
}

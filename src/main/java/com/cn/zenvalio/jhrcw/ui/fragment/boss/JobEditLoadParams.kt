/*
 * Adds the current user's token and the fragment's "id" argument to a body request.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class JobEditLoadParams(val fragment: JobEditFragment) : (BodyRequest) -> Unit {
    override fun invoke(bodyRequest: BodyRequest) {
        bodyRequest.param("token",  MyApp.instance.user_2.token)
        // requireArguments throws if the fragment has no arguments, and an absent id key is sent
        // as an empty string.
        bodyRequest.param("id", fragment.requireArguments().getString("id", ""))

    }

}

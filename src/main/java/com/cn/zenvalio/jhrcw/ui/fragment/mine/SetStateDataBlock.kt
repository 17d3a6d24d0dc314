/*
 * Function object for request setup that adds the current user's token, and the id given at
 * construction as current_id.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class SetStateDataBlock(private val value:String):(BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
        request.param("current_id",value)
    }
}

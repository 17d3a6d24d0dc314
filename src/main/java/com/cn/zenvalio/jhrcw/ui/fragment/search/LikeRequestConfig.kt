/*
 * Adds the liked item's id and the current user's token as body params to the like request.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.drake.net.request.BodyRequest

class LikeRequestConfig(private val model: InfoBean) : ((BodyRequest) -> Unit) {
    override fun invoke(it: BodyRequest) {
        it.param("sns_id", model.id)
        it.param("token", MyApp.instance.userModel?.token)
    }

}

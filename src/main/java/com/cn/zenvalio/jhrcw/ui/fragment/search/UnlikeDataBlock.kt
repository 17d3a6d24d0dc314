/*
 * Fills an unlike request body with the post's id as sns_id and the current user's token.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.drake.net.request.BodyRequest

internal class UnlikeDataBlock(private val model: InfoBean) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.param("sns_id", model.id)
        post.param("token", MyApp.instance.userModel?.token)
    }
}

/*
 * Fills a request body with the signed-in user's token, the fragment's "id" argument, and the
 * given content and startTime as the name and time parameters.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

/**
 * 数据提交
 */
internal class PostData11(
    private val fragment: MoreFragment,
    private val content: String,
    private val startTime: String,
) : (BodyRequest) -> Unit {
    override fun invoke(p1: BodyRequest) {
        p1.param("token", MyApp.instance.user.token)
        p1.param("id", fragment.requireArguments().getString("id"))
        p1.param("name", content)
        p1.param("time", startTime)
    }
}

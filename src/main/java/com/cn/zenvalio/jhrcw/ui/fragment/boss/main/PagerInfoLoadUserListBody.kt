package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

/**
 * Fills the user-list request body with the user's token, a page size of 20 and PagerInfo's
 * current page2.
 */
class PagerInfoLoadUserListBody(private val pagerInfo: Boss3Fragment.PagerInfo) :
    Function1<BodyRequest, Unit> {
    override fun invoke(p1: BodyRequest) {
        with(p1) {
            param("token", MyApp.instance.user_2.token) // 添加表单 token 参数
            param("limit", 20)
            param("page", pagerInfo.page2)
        }
    }
}

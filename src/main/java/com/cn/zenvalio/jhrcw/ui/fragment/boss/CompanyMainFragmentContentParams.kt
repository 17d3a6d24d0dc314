/*
 * Supplies request parameters for a content edit: the new text and the current user's token.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

fun CompanyMainFragment.contentParams(content: String): BodyRequest.() -> Unit = {
    param("content", content)
    param("token", MyApp.instance.user.token)
}

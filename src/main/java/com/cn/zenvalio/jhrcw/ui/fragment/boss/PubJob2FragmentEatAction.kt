/*
 * Submits the company's certificate image path to the company-info edit endpoint, authenticated
 * with the current user's token and company id. On success it saves the path locally and advances
 * the fragment.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.eatAction(fragment: PubJob2Fragment, company: CompanyBean) {
    val bean =
        Post<PostBean<Any>>("index.php?m=Api&c=company&a=company_info_edit") {
            param(
                "token",
                MyApp.instance.user_2.token
            )
            param(
                "company_id",
                MyApp.instance.user_2.company_id
            )
            param("certificate_img", company.imgPath)
        }.await()
    // Only code 100 counts as success; any other code shows the server's msg and leaves the saved
    // path unchanged.
    if (bean.code == 100) {
        XToastUtils.success("企业认证已提交")
        MyApp.instance.setSP2String("certificate_img", company.imgPath)
        fragment.toPub(1)
    } else XToastUtils.error(bean.msg)
}

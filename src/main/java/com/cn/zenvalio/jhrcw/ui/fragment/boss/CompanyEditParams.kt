/*
 * Adds three body parameters to a request: the current user's token, the user's company_id, and
 * the given company's imgPath sent as certificate_img.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.drake.net.request.BodyRequest

internal class CompanyEditParams(val company: CompanyBean) : (BodyRequest) -> Unit {
    override fun invoke(bodyRequest: BodyRequest) {
        bodyRequest.param("token",  MyApp.instance.user_2.token)
        bodyRequest.param("company_id",  MyApp.instance.user_2.company_id)
        bodyRequest.param("certificate_img",  company.imgPath)
    }

}

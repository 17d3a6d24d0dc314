/*
 * Sends the fragment's company_id argument, and a missing argument becomes an empty string.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.drake.net.request.BodyRequest

fun CompanyMainFragment.companyIdParams(): BodyRequest.() -> Unit = {
    param("company_id", requireArguments().getString("company_id", ""))
}

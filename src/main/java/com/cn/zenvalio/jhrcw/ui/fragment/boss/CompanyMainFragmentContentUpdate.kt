/*
 * Posts edited company content on the IO dispatcher. On code 100 it writes the text into list item
 * 1 and refreshes that item, and otherwise it toasts the server's message.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CompanyMainFragment.updateContent(
    scope: CoroutineScope,
    content: String,
) {
    // The fresh SupervisorJob detaches the request from the scope's job, so a failure surfaces
    // only through await.
    val netDeferred = com.drake.net.internal.NetDeferred(scope.async(Dispatchers.IO + SupervisorJob()) {
        postForPostBean(
            "index.php?m=Api&c=company&a=company_info_edit",
            null,
            contentParams(content)
        )
    })
    val bean = netDeferred.await()
    if (bean.code == 100) {
        (itemAdapter.models[1] as BaseViewBean).text = content
        fastAdapter.notifyItemChanged(1)
    } else {
        XToastUtils.error(bean.msg)
    }
}

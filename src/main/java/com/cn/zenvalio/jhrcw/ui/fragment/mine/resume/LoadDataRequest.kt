/*
 * Sends a POST with no parameters to path within the given scope and suspends until the reply
 * parses as a DicBean.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.bean.DicBean
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadDataRequest(scope: CoroutineScope, path: String): DicBean {
    return scope.Post<DicBean>(path) {}.await()
}

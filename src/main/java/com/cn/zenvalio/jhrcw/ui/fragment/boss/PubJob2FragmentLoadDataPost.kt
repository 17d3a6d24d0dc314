/*
 * Posts to path with the given tag and body builder, then suspends until the reply is parsed as a
 * DicBean.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.bean.DicBean
import com.drake.net.Post
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadDataPost(
    path: String,
    tag: Any? = null,
    block: BodyRequest.() -> Unit
): DicBean {
    return Post<DicBean>(path, tag, block).await()
}

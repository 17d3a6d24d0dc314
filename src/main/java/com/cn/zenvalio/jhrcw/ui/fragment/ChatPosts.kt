/*
 * Wraps Net's Post so a CoroutineScope can start a POST to path and get back a Deferred already
 * typed as PostBean<Boolean> or PostBean<Any>.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.drake.net.Post
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * block must be noinline because it is passed on to Post as a value and not inlined.
 */
private inline fun CoroutineScope.postChatBoolean(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<PostBean<Boolean>> = Post<PostBean<Boolean>>(path, tag, block)

private inline fun CoroutineScope.postChatAny(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<PostBean<Any>> = Post<PostBean<Any>>(path, tag, block)

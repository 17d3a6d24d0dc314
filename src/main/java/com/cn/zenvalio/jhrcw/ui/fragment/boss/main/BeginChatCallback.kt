package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

/**
 * Send callback for the chat message; it ignores the result.
 */
internal class BeginChatCallback : V2TIMSendCallback<V2TIMMessage> {

    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {

    }

    /**
     * Send failures are dropped as well, so a failed message goes unreported.
     */
    override fun onError(code: Int, desc: String) {}
    override fun onProgress(progress: Int) {}
}

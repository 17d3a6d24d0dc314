/*
 * Handles a remove action on a chat list row by asking PagerInfo to drop the conversation with
 * that conversation ID.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.view.View
import com.cn.zenvalio.jhrcw.adapter.ChatBindingItem
import com.mikepenz.fastadapter.IAdapter
import com.tencent.imsdk.v2.V2TIMConversation

class PagerInfoInitChatRemoveClick(private val pagerInfo: Boss3Fragment.PagerInfo) :
    Function4<View, IAdapter<ChatBindingItem>, ChatBindingItem, Int, Boolean> {
    override fun invoke(
        p1: View,
        p2: IAdapter<ChatBindingItem>,
        p3: ChatBindingItem,
        p4: Int
    ): Boolean {
        // Rows tagged with a ResumeBean are ignored, so the fixed rows are never removed here.
        if (p3.tag is V2TIMConversation) {
            val conversation = p3.tag as V2TIMConversation
            pagerInfo.removeChat(conversation.conversationID)
        }
        return false
    }
}

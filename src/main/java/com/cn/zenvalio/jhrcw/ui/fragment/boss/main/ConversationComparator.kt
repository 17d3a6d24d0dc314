/*
 * Sorts chat items so that the most recent last message comes first. Items whose tag is not a
 * V2TIMConversation, or whose conversation has no last message, count as timestamp 0.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.adapter.ChatBindingItem
import com.tencent.imsdk.v2.V2TIMConversation

class ConversationComparator : Comparator<ChatBindingItem> {
    override fun compare(o1: ChatBindingItem, o2: ChatBindingItem): Int {
        val timeRight: Long = if (o1.tag is V2TIMConversation) (o1.tag as V2TIMConversation).getLastMessage()
            ?.getTimestamp() ?: 0L else 0
        val timeLeft: Long = if (o2.tag is V2TIMConversation) (o2.tag as V2TIMConversation).getLastMessage()
            ?.getTimestamp() ?: 0L else 0
        // This is o2 minus o1. With o1 at 100 and o2 at 200 the result is 100, so o1 sorts after
        // o2.
        return (timeLeft - timeRight).toInt()
    }
}

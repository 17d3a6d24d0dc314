/*
 * Handles a click on a chat list row by branching on the row's tag. A V2TIMConversation tag opens
 * the TUICore single-chat activity with the peer's ID and display name. A ResumeBean tag instead
 * navigates through the parent fragment's NavController to one of two destinations, chosen by the
 * bean's type.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.ChatBindingItem
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.mikepenz.fastadapter.IAdapter
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuicore.TUICore

class PagerInfoInitChatClick(private val fragment: Boss3Fragment) :
    Function4<View?, IAdapter<ChatBindingItem>, ChatBindingItem, Int, Boolean> {
    override fun invoke(
        p1: View?,
        p2: IAdapter<ChatBindingItem>,
        p3: ChatBindingItem,
        p4: Int
    ): Boolean {
        // Conversation rows carry the IM conversation as their tag, while the two fixed rows built
        // on the first page carry a ResumeBean.
        if (p3.tag is V2TIMConversation) {
            val conversation = p3.tag as V2TIMConversation
            val dataBundle = Bundle()
            dataBundle.putInt("chatType", 1) // 会话类型为单聊
            dataBundle.putString("chatId", conversation.userID) //聊天的 userID
            dataBundle.putString("chatName", conversation.showName) //聊天的对象标题
            TUICore.startActivity("TUIC2CChatActivity", dataBundle)
        } else {
            val m = p3.tag as ResumeBean
            // Type 1 goes to recv_resume with an empty bundle; any other type opens niuren_list
            // with a title and type 3.
            if (m.type == 1) {
                val bundle = Bundle()
                fragment.parentFragment?.let { view ->
                    view.findNavController().navigate(R.id.recv_resume, bundle)
                }
            } else {
                val bundle = Bundle()
                bundle.putString("title", "新牛人")
                bundle.putInt("type", 3)
                fragment.parentFragment?.let { view ->
                    view.findNavController()?.navigate(R.id.niuren_list, bundle)
                }
            }
        }
        // Returning false reports the click as not consumed.
        return false
    }
}

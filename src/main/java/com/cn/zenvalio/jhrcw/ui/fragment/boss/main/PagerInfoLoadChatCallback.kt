/*
 * Receives a page of IM conversations and appends them to the chat list adapter. When page1 is 0,
 * it first adds two fixed ResumeBean rows and then the conversation rows. After that it refreshes
 * the adapter, reports paging state to PagerInfo and calls requestNum. page1 advances only after a
 * full page of 20.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.adapter.ChatBindingItem
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class PagerInfoLoadChatCallback(
    private val pagerInfo: Boss3Fragment.PagerInfo,
    private val itemAdapter: ItemAdapter<ChatBindingItem>,
    private val fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>>
) : V2TIMValueCallback<V2TIMConversationResult> {
    override fun onSuccess(p0: V2TIMConversationResult) {
        if (pagerInfo.page1 == 0L) {
            val item = ChatBindingItem()
            val bean = ResumeBean()
            bean.type = 2
            // resume_num is compared as a string, so only the exact text "0" selects the
            // empty-notice text.
            if (MyApp.instance.user_2.resume_num != "0") {
                bean.title = "${MyApp.instance.user_2.resume_member_name}正在积极求职"
                bean.content = "${MyApp.instance.user_2.resume_num}位求职者正在积极求职"
            } else {
                bean.title = "求职通知"
                bean.content = "暂无新求职者"
            }
            bean.readNum = ""
            item.tag = bean
            itemAdapter.add(item)

            val item1 = ChatBindingItem()
            val bean1 = ResumeBean()
            bean1.type = 1
            bean1.title = "应聘通知"
            bean1.readNum = ""
            bean1.content = "暂无应聘者"
            item1.tag = bean1
            itemAdapter.add(item1)
        }

        val items = p0.conversationList.map {
            val item = ChatBindingItem()
            item.tag = it
            item
        }
        itemAdapter.add(items)
        fastAdapter.notifyAdapterDataSetChanged()
        // The count leaves out the two fixed rows, and 20 is the same size tested below to advance
        // the page.
        pagerInfo.updatePagerState(
            pagerInfo._binding.smart,
            fastAdapter.itemCount - 2,
            20,
            true
        )
        if (pagerInfo.page1 == 0L) {
            pagerInfo.requestNum()
        }
        // A shorter page leaves page1 unchanged, so a later load-more asks for the same page
        // again.
        if (p0.conversationList.size == 20) {
            pagerInfo.page1 = pagerInfo.page1 + 1
        }
    }

    /**
     * On failure nothing is added, but paging state is still reported with the current count.
     */
    override fun onError(p0: Int, p1: String?) {
        XToastUtils.error("获取聊天列表失败！")
        pagerInfo.updatePagerState(
            pagerInfo._binding.smart,
            fastAdapter.itemCount - 2,
            20,
            true
        )
    }
}

/*
 * Fetches a count from the apply_num endpoint and writes it into the second row of the pager's
 * chat list. The POST runs through PostRequest on the IO dispatcher, with ApplyNumBlock adding the
 * token. The "data" field of the JSON reply is then read. The ResumeBean tag of row 1 has its
 * content and readNum rewritten, and only that row is notified.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import android.text.TextUtils
import com.cn.zenvalio.jhrcw.adapter.ChatBindingItem
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.drake.net.internal.NetDeferred
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import org.json.JSONObject

internal class ApplyNumLoader(private val info: Boss3Fragment.PagerInfo) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The SupervisorJob in the context becomes the parent of this async, so it is not a child
        // of the scope's job; await still suspends the caller until the body returns.
        val result = NetDeferred(scope.async(Dispatchers.IO + SupervisorJob()) {
            PostRequest("index.php?m=Api&c=user&a=apply_num", null, ApplyNumBlock).invoke(this)
        }).await()
        // optString yields an empty string when "data" is absent. A reply that is not a JSON
        // object throws here before any row is touched.
        val num = JSONObject(result).optString("data")
        val fastAdapter = info._binding.recycleView.adapter as FastAdapter<*>
        val itemAdapter = fastAdapter.adapter(0) as ItemAdapter<ChatBindingItem>
        // Both guards return quietly unless row 1 exists and carries a ResumeBean, so a list with
        // only one row is left unchanged.
        if (itemAdapter.adapterItems.size <= 1) return
        if (itemAdapter.adapterItems[1].tag !is ResumeBean) return
        // For example, num "3" sets content to "您有3则应聘通知，请尽快查看" and readNum to "3". An empty num
        // or "0" sets the no-applicants text and clears readNum.
        if (!TextUtils.isEmpty(num) && num != "0") {
            val item = itemAdapter.adapterItems[1]
            val data = item.tag as ResumeBean
            data.content = "您有${num}则应聘通知，请尽快查看"
            val item2 = itemAdapter.adapterItems[1]
            val data2 = item2.tag as ResumeBean
            data2.readNum = num
        } else {
            val item = itemAdapter.adapterItems[1]
            val data = item.tag as ResumeBean
            data.content = "暂无应聘者"
            val item2 = itemAdapter.adapterItems[1]
            val data2 = item2.tag as ResumeBean
            data2.readNum = ""
        }
        // Changing the tag alone does not redraw anything; this call rebinds only position 1.
        fastAdapter.notifyAdapterItemChanged(1)
    }
}

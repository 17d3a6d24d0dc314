/*
 * Opens a one-to-one chat with another user. It first asks the server whether this is the first
 * contact, and stops with an error toast unless the code is 100. It then logs the contact, fills a
 * Bundle and launches the chat activity. Each request is awaited in turn, so the bundle's
 * first-contact flag is set before navigation.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.luck.picture.lib.rxbus2.RxBus
import com.tencent.qcloud.tuicore.TUICore
import kotlinx.coroutines.CoroutineScope

/**
 * 建立IM连接，跳转IM页面
 */
suspend fun CoroutineScope.startChat(role: Int, id: String, name: String, jobId: String) {
    //沟通前是否是首次沟通
    val result = Post<PostBean<Any>>("index.php?m=Api&c=user&a=is_first_contact") {
        param("to_id", id)
    }.await()
    if (result.code != 100) {
        XToastUtils.error(result.msg)
        return
    }
    val bundle = Bundle()
    bundle.putBoolean("firstFlag", result.data as Boolean)
    //添加沟通记录
    val addContactResult = Post<PostBean<Any>>("index.php?m=Api&c=user&a=add_contact_log") {
        param("to_id", id)
        param("job_id", jobId)
    }.await()
    // A failed contact log is only printed; the chat still opens.
    if (addContactResult.code == 100) {
        println("沟通记录添加成功")
    } else {
        println("沟通记录添加失败: ${addContactResult.msg}")
    }

    // Role 1 suffixes the chat id, so id "42" becomes "42_1". Other roles keep the id as is and
    // broadcast a ResumeBean carrying it.
    if (role == 1) {
        bundle.putString("chatId", "${id}_1")
    } else {
        bundle.putString("chatId", id)
        RxBus.getDefault().post(ResumeBean().apply {
            this.uid = id
        })
    }
    bundle.putInt("chatType", 1)
    bundle.putString("chatName", name)
    TUICore.startActivity("TUIC2CChatActivity", bundle)

}

/*
 * Posts an edit request for a subscription, taking the new title from the dialog's input field,
 * and on code 100 refreshes the fragment's list; any other code shows the server's message
 * instead.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.coroutines.CoroutineScope

/**
 * 修改订阅条件的标题，成功后刷新列表
 */
internal suspend fun CoroutineScope.editSubscribe(
    self: Boss2Fragment, resume: ResumeBean, dialog: MaterialDialog
) {
    val resultBean = Post<PostBean<Any>>("index.php?m=Api&c=company&a=subscribe_edit") {
        param("token", MyApp.instance.user.token)
        param("id", resume.uid)
        // The dialog must have been built with an input field, or this non-null assertion throws
        // before any request is sent.
        param("title", dialog.inputEditText!!.text.toString())
        param("keywords", resume.title)
    }.await()
    if (resultBean.code == 100) {
        self.binding.smart.autoRefresh()
    } else {
        XToastUtils.error(resultBean.msg)
    }
}

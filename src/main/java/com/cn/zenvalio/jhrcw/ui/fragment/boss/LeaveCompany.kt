/*
 * Asks the server to remove the signed-in user from their company, sending the stored login token.
 * On code 100 it toasts, opens NewActivity with the boss_card id and an empty bundle, and closes
 * the hosting activity; any other code shows the server's message.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.content.Intent
import android.os.Bundle
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.NewActivity
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.leaveCompany(fragment: CompanyMainFragment) {
    val result = Post<PostBean<Any>>(path = "index.php?m=Api&c=company&a=leave_company") {

        param("token", MyApp.instance.user.token)
    }.await()
     if (result.code == 100) {
         XToastUtils.success("提交成功")
         val bundle = Bundle()
         val intent = Intent(fragment.activity, NewActivity::class.java)
         intent.putExtra("id",R.id.boss_card)
         intent.putExtra("bundle",bundle)
         fragment.startActivity(intent)
         // Finishing after starting the new screen means pressing Back does not return to the
         // company page just left.
         fragment.activity?.finish()
     } else {
         XToastUtils.error(result.msg)
     }
}

/*
 * Posts the user's token to the auth-check endpoint and branches on the reply: data "0" starts
 * verification only when type is 1, and any other data fetches the contract.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//检查法大大认证，未认证且 type 为 1 时去认证，已认证时获取合同
fun EntrustManagerFragment.checkfddrz(scope: CoroutineScope, type: Int) {
    scope.launch {
        val bean = Post<PostBean<Any>>("index.php?m=Api&c=Fdd&a=check_fdd_auth") {
            param("token", MyApp.instance.user.token)
        }.await()
        if (bean.code==100){
            if (bean.data== "0") {
                if (type==1){
                    getsmrzdz()
                }
            }else{
                getfddht()
            }
        }else{
            // Any code other than 100 clears the pending operation type before the error message
            // is shown.
            oprate_type=""
            XToastUtils.error(bean.msg)
        }
    }

}

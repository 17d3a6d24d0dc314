/*
 * Submits a company certification edit from a JobEditFragment. On server code 100 it shows a
 * success toast, saves the image path to shared preferences and calls beforeSave. On any other
 * code it shows the server's msg as an error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun JobEditFragment.submitCompany(company:CompanyBean){
    coroutineScope {
        // The blocking call runs on the IO dispatcher, and its parent job is a fresh SupervisorJob
        // rather than the coroutineScope's job.
        val deferred: Deferred<PostBean<Any>> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) { requestPostBean("index.php?m=Api&c=company&a=company_info_edit",null,CompanyEditParams(company)) })
        val Msg=deferred.await()
        if (Msg.code==100){
            XToastUtils.success("企业认证已提交")
            MyApp.instance.setSP2String("certificate_img",company.imgPath)
            beforeSave()
        }else{
            XToastUtils.error(Msg.msg)
        }
    }
}

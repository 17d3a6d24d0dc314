package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

//获取法大大电子合同
fun EntrustManagerFragment.fddhtData(): BodyRequest.() -> Unit = {
    param("token",MyApp.instance.user.token)
    param("job_id",temp_job_id)
}

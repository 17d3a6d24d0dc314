package com.cn.zenvalio.jhrcw.ui.fragment.boss

import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.RecommendBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.luck.picture.lib.rxbus2.RxBus
import kotlinx.coroutines.CoroutineScope

/**
 * Posts the job to $method/jobs_add ("company" or "distribution"). On code 100 both publishing
 * screens close and the job lists are told to reload; any other code shows the server's msg.
 */
suspend fun CoroutineScope.submitJob(
    method: String, fragment: PubJob2Fragment, nature: String, amount: String, education: String,
    jobCategory: String, experience: String, department: String, wage: String, minAge: String, maxAge: String
) {
    val bean = Post<PostBean<Any>>("index.php?m=Api&c=$method&a=jobs_add", block = PubJob2FragmentSaveData(
        fragment, nature, amount, education, jobCategory, experience, department, method, wage, minAge, maxAge)).await()
    if (bean.code == 100) {
        XToastUtils.success("提交成功")
        fragment.findNavController().popBackStack()
        fragment.findNavController().popBackStack()
        RxBus.getDefault().post(JobsBean.JobBean())
        RxBus.getDefault().post(RecommendBean(0))
    } else XToastUtils.error(bean.msg)
}

/*
 * Submits the job form as a POST to the jobs_add action of the controller named by api, then
 * awaits a PostBean reply. Each form value is sent as its own parameter. A reply code of 100 shows
 * a success toast, pops two navigation entries from the fragment, and posts JobBean and
 * RecommendBean(0) events on RxBus. Any other code shows the server's msg as an error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.RecommendBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.luck.picture.lib.rxbus2.RxBus
import kotlinx.coroutines.CoroutineScope

/**
 * 保存职位数据及网络请求处理逻辑
 */
suspend fun CoroutineScope.postJob(
    api: String, thisJob: JobEditFragment,
    jobsName: String,
    contents: String,
    nature: String,
    amount: String,
    education: String,
    jobCategory: String,
    experience: String,
    department: String,
    wage: String,
    minage: String,
    maxage: String,
    addressId: String

) {
    // Only the controller segment varies: for example, api "Company" gives
    // index.php?m=Api&c=Company&a=jobs_add.
    val bean = Post<PostBean<Any>>("index.php?m=Api&c=$api&a=jobs_add") {
        param("jobsname", jobsName)
        param("contents", contents)
        param("nature", nature)
        param("amount", amount)
        param("education", education)
        param("jobcate", jobCategory)
        param("experience", experience)
        param("department", department)
        param("wage", wage)
        param("minage", minage)
        param("maxage", maxage)
        param("addressid", addressId)
        // After the fields are set, a JobEditSaveRequest is built from the same values and applied
        // to this request builder.
        JobEditSaveRequest(thisJob, jobsName, contents, nature, amount, education, jobCategory, experience, department, api, wage, minage, maxage, addressId)(this)
    }
    val adds = bean.await()
    if (adds.code == 100) {
        XToastUtils.success("提交成功")
        thisJob.findNavController().popBackStack()
        thisJob.findNavController().popBackStack()
        RxBus.getDefault().post(JobsBean.JobBean())
        RxBus.getDefault().post(RecommendBean(0))
        val b = Bundle()
        b.putString("title", "职位审核中")
        b.putString("text", "您的职位已提交，我们将尽快审核！")
    } else XToastUtils.error(adds.msg)
}

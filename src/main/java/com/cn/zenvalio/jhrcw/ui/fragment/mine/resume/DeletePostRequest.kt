/*
 * Posts the current user's token and the given id to url within the caller's scope, then awaits a
 * PostBean reply. On code 100 it signals ResumeViewModel, shows a success toast and navigates up.
 * Otherwise it toasts the server's msg.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.cn.zenvalio.jhrcw.ui.viewmodel.ResumeViewModel
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

internal suspend fun MoreFragment.deletePostRequest(scope: CoroutineScope, url: String, id: String) {
    val PostBeanModel =
        scope.Post<@JvmSuppressWildcards PostBean<Any>>(url) {
            param(
                "token",
                MyApp.instance.user_2.token
            )
            param("id", id)
        }.await()
    if (PostBeanModel.code == 100) {
        // The ViewModel is activity-scoped, so whatever observes editBundle in the same activity
        // receives a Bundle with type 1.
        ViewModelProvider(requireActivity()).get(ResumeViewModel::class.java).editBundle.postValue(
            Bundle().apply {
                putInt("type", 1)
            }
        )
        XToastUtils.success("保存成功")
        findNavController().navigateUp()
    } else {
        XToastUtils.error(PostBeanModel.msg)
    }
}

/*
 * Fills a POST body with a person's form values, read from the fragment's binding views and
 * fields, plus the current user's token.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import android.text.TextUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class SavePersonParams(private val fragment: AddqzzFragment) : Function1<BodyRequest, Unit> {
        override fun invoke(post: BodyRequest) {
            post.param("token", MyApp.instance.user.token)
            // A null or 1 pagetype sends an empty id. Any other value, such as 2, sends userBean's
            // id, which may itself be null.
            when (fragment.pagetype) {
                null, 1 -> post.param("id", "")
                else -> post.param("id", fragment.userBean?.id)
            }
            post.param("name", fragment.binding.inputName.text.toString())
            // Sex, education and experience are sent from each view's tag rather than its
            // displayed text.
            post.param("sex", fragment.binding.sex.tag.toString())
            post.param("age", fragment.binding.age.text.toString())
            post.param("mobile", fragment.binding.inputPhone.text.toString())
            post.param("education", fragment.binding.xueli.tag.toString())
            post.param("experience", fragment.binding.experience.tag.toString())

            // The content, files_path and files_path_img parameters are always sent, and an empty
            // or null source becomes an empty string.
            if (TextUtils.isEmpty(fragment.binding.inputInfo.text.toString())) {
                post.param("content", "")
            } else {
                post.param("content", fragment.binding.inputInfo.text.toString())
            }

            if (!TextUtils.isEmpty(fragment.showPath)) {
                post.param("files_path", fragment.showPath)
            } else {
                post.param("files_path", "")
            }
            if (!TextUtils.isEmpty(fragment.uploadImgUrl)) {
                post.param("files_path_img", fragment.uploadImgUrl)
            } else {
                post.param("files_path_img", "")
            }
        }
    }

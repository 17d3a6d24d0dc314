/*
 * Request setup for a file upload: it adds the file and the current user's token as parameters and
 * registers an upload progress listener.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest
import java.io.File

/**
 * 文件上传
 */
internal class UploadFileBlock(
        val file: File
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.apply {
            param("img", file)
            param("token", MyApp.instance.user.token)

            // A new listener instance is created on every invocation.
            addUploadListener(UploadFileProgressListener())
        }
    }

}

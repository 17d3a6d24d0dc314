/*
 * Configuration block for postUploadFile. It puts the given file, which may be null, under the
 * "file" parameter and adds an upload listener that discards progress.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.request.BodyRequest
import java.io.File

class UploadFileResult(private val file: File?): (BodyRequest) -> Unit   {
    override fun invoke(post: BodyRequest) {
        post.param("file", file)
        //可通过uploadListener监听文件上传进度：
        post.addUploadListener(object : ProgressListener() {
            override fun onProgress(p: Progress) {
                // upload progress is not shown
            }
        })
    }


}

/*
 * Configuration block for postUpdateLoadImg. It puts the fragment's current image path under the
 * "file" parameter and registers an upload listener that ignores progress.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.request.BodyRequest
import java.io.File

class UpdateLoadImgResult(private val fragment: AddqzzFragment): (BodyRequest) -> Unit   {
    override fun invoke(post: BodyRequest) {
        // The path is read each time the block runs, not when this object is created.
        post.param("file", File(fragment.userImgUrl))
        //可通过uploadListener监听文件上传进度：
        post.addUploadListener(object : ProgressListener() {
            override fun onProgress(p: Progress) {
                // upload progress is not shown
            }
        })
    }


}

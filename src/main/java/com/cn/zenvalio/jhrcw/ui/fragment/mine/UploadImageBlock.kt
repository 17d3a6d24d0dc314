/*
 * Request setup for uploading one picked image: it sends that item's compressed file with the
 * user's token and registers an image upload progress listener.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * 图片上传
 */
internal class UploadImageBlock(
        val selectList: List<LocalMedia>,
        val index: Int
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.apply {
            // This throws IndexOutOfBoundsException unless index is within selectList.
            param("img", File(selectList[index].compressPath))
            param("token", MyApp.instance.user.token)

            addUploadListener(UploadImageProgressListener())
        }
    }

}

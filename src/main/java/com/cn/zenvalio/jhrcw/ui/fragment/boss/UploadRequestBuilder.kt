/*
 * Configures an upload BodyRequest with the compressed file of selectList[index] as img, the app
 * user's token and a progress listener; index must lie within selectList.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class UploadRequestBuilder(
    private val selectList: List<LocalMedia>,
    private val index: Int
) :
    (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("img", File(selectList[index].compressPath))
        request.param("token", MyApp.instance.user.token)
        request.addUploadListener(UploadProgressListener())
    }
}

/*
 * Progress listener that UploadFileBlock registers on each file upload request it configures.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener

/**
 * 文件上传进度监听
 */
class UploadFileProgressListener : ProgressListener() {

    override fun onProgress(p: Progress) {

    }
}

/*
 * Upload progress listener whose onProgress ignores every update.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener

class UploadProgressListener() : ProgressListener() {
    override fun onProgress(p: Progress) {
    }
}

// Stand-in for Net (com.drake.net): upload/download progress callback, called at most once per interval (and at the end).
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener(var interval: Long = 500) {
    private var last = 0L

    abstract fun onProgress(p: Progress)

    fun dispatch(p: Progress) {
        val now = System.currentTimeMillis()
        if (p.finish || now - last >= interval) {
            last = now
            onProgress(p)
        }
    }
}

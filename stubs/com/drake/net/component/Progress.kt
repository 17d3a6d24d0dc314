// Stand-in for Net (com.drake.net): bytes moved so far of an upload or download.
package com.drake.net.component

class Progress(var totalByteCount: Long = -1, var currentByteCount: Long = 0, var finish: Boolean = false) {
    fun progress(): Int = when {
        totalByteCount > 0 -> (currentByteCount * 100 / totalByteCount).toInt()
        finish -> 100
        else -> 0
    }
}

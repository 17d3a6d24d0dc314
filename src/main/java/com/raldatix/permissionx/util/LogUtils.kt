/*
 * Sends debug and error messages to Logcat under one fixed tag, only while showLog is on.
 */
package com.raldatix.permissionx.util

import android.util.Log

/**
 * Log 输出
 */
object LogUtils {
    private const val TAG = "PermissionX"

    /**
     * log 输出开关
     */
    internal var showLog = false

    fun d(msg: String) {
        // With showLog off, the message is dropped.
        if (!showLog) return
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        if (!showLog) return
        Log.e(TAG, msg)
    }
}

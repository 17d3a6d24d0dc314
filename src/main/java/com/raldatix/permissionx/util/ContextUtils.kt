package com.raldatix.permissionx.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/**
 * Context辅助工具
 */
object ContextUtils {
    /**
     * 是否是有效的Context
     * @param context Context?
     * @return Boolean true 有效  false 非有效
     */
    fun isContextValid(context: Context?): Boolean {
        // An Activity is valid only while not finishing and, on API 17+, not destroyed; other
        // non-null contexts always pass.
        return when (context) {
            null -> false
            is Activity -> !context.isFinishing && !(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) context.isDestroyed else false)
            else -> true
        }
    }

    /**
     * 检查Intent是否有效，可以通过Intent可以找到有效的跳转界面
     * @param intent Intent?
     * @return Boolean true 有效  false 非有效
     */
    fun isIntentValid(intent: Intent?): Boolean {
        if (null != intent) {
            // Needs the global context assigned first, else the lateinit access throws.
            val activities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return activities.isNotEmpty()
        }

        return false
    }

    /**
     * 全局的Context赋值
     */
    lateinit var context: Context
}

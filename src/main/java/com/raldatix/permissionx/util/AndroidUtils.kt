package com.raldatix.permissionx.util

import android.os.Build

/**
 * 系统版本号工具
 */
object AndroidUtils {
    /**
     * 是否是Android6.0或以上（23）
     */
    val isAndroid6: Boolean
        get() = Build.VERSION.SDK_INT >= 23

    /**
     * 是否是Android7.0或以上（24）
     */
    val isAndroid7: Boolean
        get() = Build.VERSION.SDK_INT >= 24

    /**
     * 是否是Android8.0或以上（26）
     */
    val isAndroid8: Boolean
        get() = Build.VERSION.SDK_INT >= 26

    /**
     * 是否是Android10.0或以上（29）
     */
    val isAndroid10: Boolean
        get() = Build.VERSION.SDK_INT >= 29

    /**
     * 是否是Android11.0或以上（30）
     */
    val isAndroid11: Boolean
        get() = Build.VERSION.SDK_INT >= 30
}

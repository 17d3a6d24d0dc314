package com.raldatix.permissionx.util

import android.Manifest

/**
 * android8.0或以上版本需要使用android.permission.READ_PHONE_NUMBERS权限。
 * 当请求android.permission.READ_PHONE_STATE权限时
 * 必须在AndroidManifest.xml中声明了android.permission.READ_PHONE_NUMBERS权限
 */
class Android8ReadPhoneStatePermissionException : RuntimeException("current system is more than android8.0 , you need use ${Manifest.permission.READ_PHONE_NUMBERS} , but it is not in AndroidManifest.xml!")

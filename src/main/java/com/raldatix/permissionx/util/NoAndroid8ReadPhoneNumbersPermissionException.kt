package com.raldatix.permissionx.util

import android.Manifest

/**
 * android.permission.READ_PHONE_NUMBERS 是 android8.0 的权限。
 * 当请求android.permission.READ_PHONE_NUMBERS权限时
 * 必须在AndroidManifest.xml中声明了android.permission.READ_PHONE_STATE权限
 */
class NoAndroid8ReadPhoneNumbersPermissionException : RuntimeException("${Manifest.permission.READ_PHONE_NUMBERS} is android8.0's api , then request ${Manifest.permission.READ_PHONE_STATE} is not in AndroidManifest.xml!")

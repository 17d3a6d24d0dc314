package com.raldatix.permissionx.util

import android.Manifest

/**
 * android8.0或以上版本需要使用android.permission.ANSWER_PHONE_CALLS权限。
 * 当请求android.permission.PROCESS_OUTGOING_CALLS权限时
 * 必须在AndroidManifest.xml中声明了android.permission.ANSWER_PHONE_CALLS权限
 */
class Android8ProcessOutgoingCallsPermissionException : RuntimeException("current system is more than android8.0 , you need use ${Manifest.permission.ANSWER_PHONE_CALLS} , but it is not in AndroidManifest.xml!")

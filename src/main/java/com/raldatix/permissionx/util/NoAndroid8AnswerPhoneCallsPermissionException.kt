package com.raldatix.permissionx.util

import android.Manifest

/**
 * android.permission.ANSWER_PHONE_CALLS 是 android8.0 的权限。
 * 当请求android.permission.ANSWER_PHONE_CALLS权限时
 * 必须在AndroidManifest.xml中声明了android.permission.PROCESS_OUTGOING_CALLS权限
 */
class NoAndroid8AnswerPhoneCallsPermissionException : RuntimeException("${Manifest.permission.ANSWER_PHONE_CALLS} is android8.0's api , then request ${Manifest.permission.PROCESS_OUTGOING_CALLS} is not in AndroidManifest.xml!")

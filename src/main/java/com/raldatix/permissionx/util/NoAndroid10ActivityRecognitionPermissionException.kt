package com.raldatix.permissionx.util

import android.Manifest

/**
 * 请求 android.permission.ACTIVITY_RECOGNITION 权限但是 AndroidManifest 中没有声明 android.permission.BODY_SENSORS权限
 */
class NoAndroid10ActivityRecognitionPermissionException :
        RuntimeException("${Manifest.permission.ACTIVITY_RECOGNITION} is android10.0's api , then request ${Manifest.permission.BODY_SENSORS} is not in AndroidManifest.xml!")

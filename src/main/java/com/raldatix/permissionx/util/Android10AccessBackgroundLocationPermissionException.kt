package com.raldatix.permissionx.util

import android.Manifest

/**
 * 请求 android.permission.ACCESS_BACKGROUND_LOCATION 权限但是 AndroidManifest 中没有声明 android.permission.ACCESS_FINE_LOCATION 或 android.permission.ACCESS_COARSE_LOCATION权限
 */
class Android10AccessBackgroundLocationPermissionException :
        RuntimeException("${Manifest.permission.ACCESS_BACKGROUND_LOCATION} is android10.0's api , you need request ${Manifest.permission.ACCESS_FINE_LOCATION} or ${Manifest.permission.ACCESS_COARSE_LOCATION} first , but it is not in AndroidManifest.xml!")

package com.raldatix.permissionx.util

import android.Manifest

/**
 * 请求 android10.0的权限 android.permission.ACCESS_BACKGROUND_LOCATION 但是 AndroidManifest 中没有声明请求 android.permission.ACCESS_FINE_LOCATION 或 android.permission.ACCESS_COARSE_LOCATION权限
 */
class NoAndroid10AccessBackgroundLocationPermissionException :
        RuntimeException("${Manifest.permission.ACCESS_BACKGROUND_LOCATION} is android10.0's api , then request ${Manifest.permission.ACCESS_FINE_LOCATION} or ${Manifest.permission.ACCESS_COARSE_LOCATION} is not in AndroidManifest.xml!")

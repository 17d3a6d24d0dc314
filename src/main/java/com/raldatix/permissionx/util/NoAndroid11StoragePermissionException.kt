package com.raldatix.permissionx.util

import android.Manifest

/**
 * 请求 android11的权限 android.permission.MANAGE_EXTERNAL_STORAGE 但是 AndroidManifest 中没有声明 android.permission.WRITE_EXTERNAL_STORAGE 或 android.permission.READ_EXTERNAL_STORAGE 权限
 */
class NoAndroid11StoragePermissionException :
        RuntimeException("${Manifest.permission.MANAGE_EXTERNAL_STORAGE} is android11's api , then request ${Manifest.permission.WRITE_EXTERNAL_STORAGE} or ${Manifest.permission.READ_EXTERNAL_STORAGE} is not in AndroidManifest.xml!")

package com.raldatix.permissionx.util

import android.Manifest

/**
 * 是 android11 但是却没有在 AndroidManifest 中申请 android.permission.MANAGE_EXTERNAL_STORAGE 权限
 */
class Android11StoragePermissionException :
        RuntimeException("current system is more than android11 , you need use ${Manifest.permission.MANAGE_EXTERNAL_STORAGE} , but it is not in AndroidManifest.xml!")

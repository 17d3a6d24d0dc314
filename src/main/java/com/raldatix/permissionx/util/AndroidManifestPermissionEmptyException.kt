package com.raldatix.permissionx.util

/**
 * AndroidManifest.xml 权限列表为空异常
 */
class AndroidManifestPermissionEmptyException : RuntimeException("AndroidManifest.xml permission is empty!")

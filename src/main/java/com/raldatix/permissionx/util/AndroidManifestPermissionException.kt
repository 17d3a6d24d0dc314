package com.raldatix.permissionx.util

/**
 * 请求 permission 权限但是AndroidManifest.xml中没有此权限
 */
class AndroidManifestPermissionException(permission: String) : RuntimeException("Request $permission is not in AndroidManifest.xml!")

package com.raldatix.permissionx.util

/**
 * 请求权限为空异常
 */
class RequestPermissionEmptyException : RuntimeException("Request permission is empty!")

/*
 * Generic holder of a nullable code, message and list payload, defaulting empty.
 */
package com.cn.zenvalio.jhrcw.bean

data class BaseBean<T>(var code:Int?,var msg:String?,var data:List<T>? = ArrayList())

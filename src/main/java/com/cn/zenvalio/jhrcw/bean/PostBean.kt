/*
 * Generic envelope pairing a numeric code and message with a typed payload.
 */
package com.cn.zenvalio.jhrcw.bean

data class PostBean<T>(
    var code: Int,
    var msg: String,
    var data: T
)

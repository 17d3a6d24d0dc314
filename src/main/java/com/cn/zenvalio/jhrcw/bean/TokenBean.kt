/*
 * Pairs a numeric code with a token that may be null.
 */
package com.cn.zenvalio.jhrcw.bean

data class TokenBean(
    var code: Int,
    var token: String?
)

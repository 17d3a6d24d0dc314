/*
 * Holds one message with its dateline and type, all non-null strings.
 */
package com.cn.zenvalio.jhrcw.bean

data class SystemInfoBean(
    var dateline: String,
    var message: String,
    var type: String
)

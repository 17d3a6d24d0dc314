/*
 * Holds one item's author, text, count fields kept as strings, and image list; title and content
 * default to empty strings rather than null.
 */
package com.cn.zenvalio.jhrcw.bean

/**
 * Only is_like lacks a default, so every constructor call must supply it.
 */
data class InfoBean(var id: String? = null,
                    var uid: String? = null,
                    var user_name: String? = null,
                    var user_logo: String? = null,
                    var title: String = "",
                    var content: String = "",
                    var hit: String? = null,
                    var like_num: String? = null,
                    var addtime: String? = null,
                    var is_like: Int,
                    var is_comment: String? = null,
                    var type: String? = null,
                    var images: MutableList<String>? = null)

/*
 * Mutable data classes hold a response with a code, a message and a list of nested user records.
 */
package com.cn.zenvalio.jhrcw.bean

/**
 * When no list is passed, data starts as a new empty ArrayList, so it is never null and can be
 * added to.
 */
data class UsersBean(var code: Int,
                     var msg: String,
                     var data: MutableList<UserBean> = ArrayList()){
    /**
     * Most fields are nullable and default to null. age and mobile are non-null Strings, and
     * experience_cn is a required Int, so every constructor call must pass it.
     */
    data class UserBean(var id: String? = null,
                    var uid: String? = null,
                    var name: String? = null,
                    var sex: String? = null,
                    var age: String = "",
                    var mobile: String = "",
                    var education: String? = null,
                    var education_cn: String? = null,
                    var experience: String? = null,
                    var experience_cn: Int,
                    var content: String? = null,
                    var files: String? = null,
                    var files_time: String? = null,
                    var addtime: String? = null,
                    var edittime: String? = null,
                    var is_del: String? = null)
}

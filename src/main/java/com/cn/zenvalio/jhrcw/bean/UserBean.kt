/*
 * Holds one person's record as mutable fields with defaults, so any property can be left unset.
 * Implementing Serializable lets instances pass through Java serialization.
 */
package com.cn.zenvalio.jhrcw.bean

import java.io.Serializable

/**
 * Generated equals and hashCode cover every field, including checkstate, so toggling it changes
 * equality.
 */
data class UserBean(
   var id: String? =null,
   var uid: String? =null,
   var name: String? =null,
   var sex: String? =null  ,
   var age : String = "",
   var mobile: String = "",
   var education: String? = null,
   var education_cn: String? = null,
   var experience: String? = null,
   var experience_cn: String? = null,
   var content: String? = null,
   var files: String? = null,
   var files_time: String? = null,
   var addtime: String? = null,
   var edittime: String? = null,
   var is_del: String? = null,
   var files_show: String = "",
   var files_name: String? = null,
   var checkstate: Boolean = false,
   var img_show: String = ""


) : Serializable

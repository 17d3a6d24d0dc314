/*
 * Holds a user's login result and profile. The constructor carries code, token, name and uid, and
 * the other profile and count fields are body properties assigned after construction.
 */
package com.cn.zenvalio.jhrcw.bean

/**
 * Generated equals, hashCode, toString and copy use only the four constructor properties, so
 * copy() gives body fields their defaults.
 */
data class UserModel(
    var code: Int? = 0,

    var token: String? = "",
    var name: String? = "",
    var uid: String? = ""

)  {
    var sex: String? = null
    var mobile: String? = null
    var email: String? = null
    var utype: String? = null
    var cardno: String? = null
    var avatars: String? = null
    var weixin:String? = null
    var weixin_nickname:String? = null
    var resume_member_name:String? = null
    var resume_num: String? = null
    var hello_content: String? = null
    var new_jobs: String? = null
    var user_job_cn:String?=null

    var collect_num:String?=null
    var contact_num:String?=null
    var apply_num:String?=null
    var interview_num:String?=null
    var received_num:String?=null
    var contact_show:String?=null
    var is_notice:String?=null
    var is_cert:Int = 0    //1是已认证  0是未认证
    var company_id:String?=null
    var company_name:String?=null
    var m_token:String?=null

}

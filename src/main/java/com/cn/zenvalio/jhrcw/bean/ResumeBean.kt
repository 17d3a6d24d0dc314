/*
 * Holds one list entry's data in mutable fields that default to empty values, and offers derived
 * getters that choose the first non-empty of alternative fields, so callers can read a name, logo
 * or text whichever field the data filled.
 */
package com.cn.zenvalio.jhrcw.bean

import android.text.TextUtils
import org.json.JSONArray

/**
 * Since this is a data class, equality and copy cover every constructor field, including the
 * nested beans and the JSONArray.
 */
data class ResumeBean(

    var id: String? = null,
    var user_name:String? = null,
    var user_logo:String? = null,
    var title: String = "",
    var type: Int = 0,
    var chatFlag: String ="0",
    var content: String = "",
    var tag_cn: ArrayList<String> = ArrayList(),
    var baseBean: BaseViewBean? = null,
    var img: String = "",
    var name: String = "",
    var logo: String = "",
    var fullname: String = "",
    var wage_cn: String = "",
    var experience_cn: String = "",
    var sex: String = "",
    var education_cn: String = "",
    var introduce: String = "",
    var nature_cn: String = "",
    var jobs: List<String> = ArrayList(),
    var intention_jobs: List<String> = ArrayList(),
    var uid: String = "",
    var specialty: String = "",
    var jobs_name: String = "",
    var apply_id: String = "",
    var apply_addtime: String = "",
    var interview_id: String = "",
    var jsonArray: JSONArray? = null,
    var readNum: String = "",
    var banner: List<BaseViewBean> = emptyList(),
    var resume_id: String = "",
    var m_avatar: String = "",
    var m_name: String = "",
    var m_job_name: String = "",
    var bounty: String = "",
    var download: String = "",
    var deliver: String = ""
) {

    /**
     * Falls back to fullname when name is empty, even if fullname is empty too; with name "" and
     * fullname "A" it returns "A".
     */
    val name_2: CharSequence get() {
        if (!TextUtils.isEmpty(name)) {
            return name
        }
        return fullname
    }

    /**
     * Checks img, then logo, then user_logo, and returns "" when all three are empty.
     */
    fun getUserLogo(): String {
        if (!TextUtils.isEmpty(img)) {
            return img
        }
        if (!TextUtils.isEmpty(logo)) {
            return logo
        }
        if (!TextUtils.isEmpty(user_logo)) {
            // The !! cannot throw here, because TextUtils.isEmpty returns true for null.
            return user_logo!!
        }
        return ""
    }

    /**
     * Prefers introduce and returns specialty only when introduce is empty.
     */
    fun textInfo(): String {
        if (!TextUtils.isEmpty(introduce)) {
            return introduce
        }
        return specialty
    }

}

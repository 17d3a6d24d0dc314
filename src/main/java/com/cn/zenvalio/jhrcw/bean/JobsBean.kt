/*
 * Models a job-list response: an outer result with a code, a message and a mutable list of job
 * items, each item holding raw fields for both the job and the applicant side. Each item
 * implements DifferData so a list adapter can compare items by id, and Serializable so it can be
 * passed whole along with its nested Entrust and JobsDay. The item's helper methods turn nullable
 * or blank fields into display strings, tag lists and an icon resource. They fall back through
 * alternative fields in a fixed order and return an empty string when none is set. The two tag
 * builders write into and return the item's own lists, so their output stays cached on the
 * instance.
 */
package com.cn.zenvalio.jhrcw.bean

import android.text.TextUtils
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.adapter.DifferData
import java.io.Serializable

data class JobsBean(
    var code: Int,
    var msg: String,
    var data: MutableList<JobBean> = mutableListOf()
) {
    /**
     * Most fields default to an empty string, zero, false or an empty list, so a partly filled
     * payload still builds an item; the fields that stay nullable are read through the helpers
     * below.
     */
    data class JobBean(
            var jobs_name: String = "",
            var app_qr: String = "",
            var qrcode_img: String = "",
            var id: String = "",
            var sort: String = "0",
            var state: Int = 0,
            var experience_cn: String = "",//工作经验
            var education_cn: String = "",//学历
            var nature_cn: String = "",//工作性质
            var amount: String = "",//需求人数
            var city: String? = null,//联系城市
            var address: String? = null,//联系地址
            var sex: String = "",//性别要求
            var logo: String = "",//用户头像
            var logo_url: String = "",//工作头像
            var wage_cn: String? = null,//薪资
            var companyname: String? = null,//公司
            var company_contact: String? = null,//公司联系人
            var company_contact_job: String? = null,//公司联系人岗位
            var setmeal_id: String? = null,//套餐id
            var district_cn: String? = null,//地区
            var contact: String? = null,
            var user: String? = null,//联系人
            var district_info: String? = null,//地区
            var tag_cn: MutableList<String> = mutableListOf(),
            var user_tag_cn: MutableList<String> = mutableListOf(),
            var interview_id: String = "",
            var entrust_price: String = "",
            var deposit_price: String = "",
            var share_price: String = "",
            var status: String = "",
            var minwage: String = "",
            var maxwage: String = "",
            var positiontest: Int = 0,
            var itemtype: Int = 1,//占位布局以及求职内容
            var checkstate: Boolean = false,
            var user_name: String = "",
            var user_education: String = "",
            var user_experience: String = "",
            var user_age: String = "",
            var fail_msg: String = "",
            var job_id: String = "",
            var pay_price: String = "",
            var jointime: String = "",
            var user_mobile: String = "",
            var banner: List<BaseViewBean> = emptyList(),
            var jobs_id: String = "",
            var user_id: String = "",
            var jobs_cn: String = "",
            var creation_green: String = "",
            var power: Boolean = false,
            var is_business: Boolean = false,
            var isBossFriend: Boolean = false,
            var isJobBanner: Boolean = false,
            var position: Int = 0,
            var list: List<JobBean>? = null,
            var entrust: Entrust? = null,
            var jobs_day: JobsDay? = null,
            var negative_education: List<String>? = null,
            var negative_information: List<String>? = null,
            var bannerList: List<BaseViewBean>? = null,
    ) : DifferData, Serializable {
        data class Entrust(var is_entrust: Int = 0) : Serializable
        data class JobsDay(var is_topping_day: Int = 0) : Serializable

        // True only when the other item is also a JobBean with an equal id, so two items that both
        // keep the default empty id count as the same item.
        override fun areItemsTheSame(data: DifferData): Boolean {
            return !(data !is JobBean || data.id != id)
        }


        // Maps a null or empty city to an empty string, so callers never see null.
        fun formatCity(): String {
            return if (!TextUtils.isEmpty(city)) {
                city!!
            } else {
                ""
            }
        }

        // Picks the first non-empty of company_contact, contact and user, in that order.
        fun formatContact(): String {
            return if (!TextUtils.isEmpty(company_contact)) {
                company_contact!!
            } else if (!TextUtils.isEmpty(contact)) {
                contact!!
            } else if (!TextUtils.isEmpty(user)) {
                user!!
            } else {
                ""
            }
        }

        // Prefers district_info over district_cn.
        fun getArea(): String {
            return if (!TextUtils.isEmpty(district_info)) {
                district_info!!
            } else if (!TextUtils.isEmpty(district_cn)) {
                district_cn!!
            } else {
                ""
            }
        }

        // Joins the area and the street address with no separator: area "A" and address "B" give
        // "AB", and if both are blank the result is "".
        fun formatAddress(): String {
            var address = getArea()
            if (!TextUtils.isEmpty(this.address)) {
                address += this.address!!
            }
            return address
        }

        // Returns tag_cn itself, and fills it only when it is empty, so once it has entries, later
        // changes to education, experience, nature or amount no longer show up.
        fun formateTags(): MutableList<String> {
            if (tag_cn.size > 0) {
                return tag_cn
            }
            tag_cn.clear()
            if (!TextUtils.isEmpty(education_cn)) {
                tag_cn.add(education_cn)
            }
            if (!TextUtils.isEmpty(experience_cn)) {
                tag_cn.add(experience_cn)
            }
            if (!TextUtils.isEmpty(nature_cn)) {
                tag_cn.add(nature_cn)
            }
            if (!TextUtils.isEmpty(amount)) {
                // Adds the unit suffix to the headcount, so amount "3" becomes "3人".
                tag_cn.add("${amount}人")
            }
            return tag_cn
        }

        // Uses the same caching rule as formateTags, but the order here is jobs_name, nature,
        // education, experience, and there is no headcount.
        fun formateUserTags(): MutableList<String> {
            if (user_tag_cn.size > 0) {
                return user_tag_cn
            }
            user_tag_cn.clear()
            if (!TextUtils.isEmpty(jobs_name)) {
                user_tag_cn.add(jobs_name)
            }
            if (!TextUtils.isEmpty(nature_cn)) {
                user_tag_cn.add(nature_cn)
            }
            if (!TextUtils.isEmpty(education_cn)) {
                user_tag_cn.add(education_cn)
            }
            if (!TextUtils.isEmpty(experience_cn)) {
                user_tag_cn.add(experience_cn)
            }
            return user_tag_cn
        }

        // Prefers logo over logo_url.
        fun userImg(): String {
            return if (!TextUtils.isEmpty(logo)) {
                logo
            } else if (!TextUtils.isEmpty(logo_url)) {
                logo_url
            } else {
                ""
            }
        }

        // Each present part is followed by " | ", and the final cut drops only the last two
        // characters. Education "本科" plus wage "5k" become "本科 | 5k | " and then "本科 | 5k " with a
        // trailing space; when no part is present, the result is "".
        fun detail(): String {
            var str = ""
            if (!TextUtils.isEmpty(education_cn)) {
                str += "$education_cn | "
            }
            if (!TextUtils.isEmpty(experience_cn)) {
                str += "$experience_cn | "
            }
            if (!TextUtils.isEmpty(wage_cn)) {
                str += "$wage_cn | "
            }
            if (!TextUtils.isEmpty(str)) {
                str = str.subSequence(0, str.length - 2).toString()
            }
            return str
        }

        // Only the exact strings "全职" and "实习" get their own icons; any other value, including an
        // empty one, falls to ic_jianzhi.
        val natureImg: Int get() {
            return when (nature_cn) {
                "全职" -> R.mipmap.ic_quanzhi
                "实习" -> R.mipmap.ic_shixi
                else -> R.mipmap.ic_jianzhi
            }
        }
    }
}

package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.bean.GroupChoose

/**
 * Every field has a default, so the no-argument constructor gives a filter with order type 2 and
 * nothing else set. Most fields use an empty string for unset, but clazz and m_job_category use
 * null. copy() is shallow, so copies share the same m_job_category list.
 */
data class MoneySearchBean(
    var m_order_type: Int =2,// 排序类型

    var m_keywords: String = "",//：搜索关键词。

    /**供求信息*/
    var m_district_id: String = "",// 地区id。
    var m_nature: String = "",// 企业性质。
    var m_trade: String = "",// 行业。
    var m_trade_id: String = "",// 行业id。
    var m_wage: String = "",//	薪资
    var m_jobtag: String = "",//	关键词
    var m_jobtag_id: String = "",//	关键词id
    var m_job_id: String = "",//：职位类型id。
    var m_job_name: String = "",//：职位类型。
    var m_city: String = "",//：城市名称。
    var m_salary: String = "",//：薪资待遇。
    var m_nature_id: String = "",//：企业性质ID。
    var m_salary_id: String = "",//：薪资待遇ID。

    //专业搜索
    var clazz:String ?=null,

    //附近的工厂
    var lng: String = "",
    var lat: String = "",

    var m_job_category: MutableList<GroupChoose.ChooseItem>?=null,

    /**true  选择列表  m_job_category  false 选择二级页带入*/
    var filterFlag:Boolean =false,


    /**求职信息*/
    var m_experience_id: String = "",// 经验id。
    var m_experience: String = "",// 经验要求。
    var resumetag_id: String = "",// 简历标签id。
    var resumetag: String = "",// 简历标签
    var m_scale_id: String = "",// 公司规模id。
    var m_education_id: String = "",// 学历要求id。
    var m_sex_id: String = "",// 性别要求id。
    var m_age_id: String = "",// 年龄要求id。

    var nature_company:String ="",//企业性质文字
    var min_price:String="",
    var max_price:String="",
    var num_conditions:Int=0,//选项数量
    var queryMap: Map<String, Any?> = emptyMap(),
)

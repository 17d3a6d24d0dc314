/*
 * Holds one set of search and filter choices as mutable fields, mostly pairing a display text with
 * its id, along with coordinates, a filter flag and a count of conditions.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.bean.GroupChoose

/**
 * Every property has a default, so SearchBean() starts with empty strings, a null category list,
 * m_order_type 3 and num_conditions 0. Being a data class, copy() duplicates the fields shallowly,
 * so m_job_category is shared between copies.
 */
data class SearchBean(
    var m_order_type:Int = 3,
    var m_keywords: String = "",//关键字搜索
    var m_district_id: String = "",//区域id
    var m_nature: String = "",//工作性质
    var m_trade: String = "",//行业
    var m_trade_id: String = "",//行业id
    var m_wage: String = "",//薪资范围
    var m_jobtag: String = "",//职位特点
    var m_jobtag_id: String = "",//职位特点id
    var m_job_id: String = "",//职位类别
    var m_job_name: String = "",//职位类别名称
    var m_city: String = "",//当前选择地区
    var m_salary: String="",//薪资范围
    var m_nature_id: String = "",//工作性质id
    var m_salary_id: String = "",//薪资范围id
    var clazz:String? = null,//区分筛选条件类型
    var lng:String = "",
    var lat:String = "",
    var m_job_category: List<GroupChoose.ChooseItem>? = null, //职位类别
    var filterFlag:Boolean = false,
    var m_experience_id: String = "",
    var m_experience: String = "",
    var resumetag_id: String = "",
    var resumetag: String = "",
    var m_scale_id: String = "",
    var m_education_id: String = "",
    var m_sex_id: String = "",
    var m_age_id: String = "",
    var nature_company: String = "",
    var num_conditions: Int = 0,      //筛选条件的数量
)

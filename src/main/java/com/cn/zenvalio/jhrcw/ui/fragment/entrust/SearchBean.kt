package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.bean.GroupChoose

/**
 * 搜索筛选条件实体
 * */
data class SearchBean(

        var m_order_type: Int = 1,

        var m_keywords: String = "",//筛选关键字
        //职位的
        var m_district_id: String = "",
        var m_nature: String = "",
        var m_trade: String = "",
        var m_trade_id: String = "",
        var m_wage: String = "",
        var m_jobtag: String = "",
        var m_jobtag_id: String = "",
        var m_job_id: String = "",
        var m_job_name: String = "",
        var m_city: String = "",
        var m_salary: String = "",
        var m_nature_id: String = "",
        var m_salary_id: String = "",
        var clazz: String? = null,
        var lng: String = "",
        var lat: String = "",
        var m_job_category: List<GroupChoose.ChooseItem>? = null,
        var filterFlag: Boolean = false,
        //简历列表的
        var m_experience_id: String = "",
        var m_experience: String = "",
        var resumetag_id: String = "",
        var resumetag: String = "",
        var m_scale_id: String = "",
        var m_education_id: String = "",
        var m_sex_id: String = "",
        var m_age_id: String = "",

        //企业列表的
        var nature_company: String = ""


)

/*
 * Builds the option groups for a filter selection screen. initChooseGroup fills chooseGroup in
 * memory with three groups of fixed labels: salary, job highlights and industry.
 */
package com.cn.zenvalio.jhrcw.ui.viewmodel

import com.cn.zenvalio.jhrcw.adapter.DifferData
import com.cn.zenvalio.jhrcw.bean.GroupChoose

class ChooseViewModel : BaseViewModel() {
    var chooseGroup = mutableListOf<DifferData>()
    fun initChooseGroup() {
        // Clearing first lets repeated calls rebuild the same three groups instead of appending
        // duplicates.
        chooseGroup.clear()
        // All three groups are given the same spanCount of 3, even the industry group, which has
        // only one item.
        val groups = 3
        val salary = GroupChoose("职位薪资", spanCount = groups)
        salary.childs.apply {
            add(GroupChoose.ChooseItem("不限"))
            add(GroupChoose.ChooseItem("面议"))
            add(GroupChoose.ChooseItem("1k以上"))
        }
        chooseGroup.add(salary)
        val highlight = GroupChoose("职位亮点", spanCount = groups)
        highlight.childs.apply {
            add(GroupChoose.ChooseItem("不限"))
            add(GroupChoose.ChooseItem("环境好"))
            add(GroupChoose.ChooseItem("年终奖"))
        }
        chooseGroup.add(highlight)
        val industry = GroupChoose("所属行业", spanCount = groups)
        industry.childs.apply {
            add(GroupChoose.ChooseItem("计算机软件/硬件"))
        }
        chooseGroup.add(industry)
    }
}

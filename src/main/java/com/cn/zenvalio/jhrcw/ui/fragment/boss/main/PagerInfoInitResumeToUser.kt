/*
 * Maps a ResumeBean to a new ResumeItem.UserItem that wraps it, for use as a mapping function.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.cn.zenvalio.jhrcw.bean.ResumeBean

object PagerInfoInitResumeToUser : Function1<ResumeBean, ResumeItem.UserItem> {
    override fun invoke(p1: ResumeBean): ResumeItem.UserItem {
        return ResumeItem.UserItem(p1)
    }
}

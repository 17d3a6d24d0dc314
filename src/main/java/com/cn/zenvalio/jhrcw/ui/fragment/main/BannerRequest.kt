package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.BaseViewBean
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.drake.net.Post
import kotlinx.coroutines.coroutineScope

// Loads the banner list into the top item and refreshes the list on success.
internal suspend fun HotPushFragment.PagerInfo.bannerRequest(top: JobsBean.JobBean) {
    coroutineScope {
        val res = Post<BaseBean<BaseViewBean>>("index.php?m=Api&c=index&a=index_banner_user") {}.await()
        // Only code 100 replaces the top item's banner and redraws the list; any other code leaves
        // both unchanged.
        if (res.code == 100) {
            top.banner = res.data as MutableList<BaseViewBean>
            fastAdapter.notifyAdapterDataSetChanged()
        }
    }
}

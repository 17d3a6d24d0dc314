/*
 * Posts a like for one info model and, on success, updates the model in place and redraws its row.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.likeItem(
    model: InfoBean,
    pagerInfo: SearchResultFragment.PagerInfo, position: Int
) {
    val deferred = NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) { postRequest<PostBean<String>>("index.php?m=Api&c=sns&a=like",block = LikeRequestConfig(model)) }
    )
    val result = deferred.await()
    // Only code 100 counts as success. For example, like_num "5" becomes "6" and the row at
    // position is redrawn.
    if (result.code == 100) {
        model.is_like = 1
        model.like_num = (model.like_num?.toInt()!! + 1).toString()
        pagerInfo.fastAdapter.notifyAdapterItemChanged(position)
    }
}

/*
 * Sends an unlike for one post and, only on code 100, updates the model and redraws that row
 * alone.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.unlike(
    model: InfoBean,
    info: SearchResultFragment.PagerInfo,
    position: Int,
) {
    val bean = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        unlikePost("index.php?m=Api&c=sns&a=unlike", block = UnlikeDataBlock(model))
    }).await()

    if (bean.code == 100) {
        model.is_like = 0
        // like_num is held as a string, so "5" becomes "4".
        model.like_num = (model.like_num!!.toInt() - 1).toString()

        // position must be the model's adapter index, or a different row redraws.
        info.fastAdapter.notifyAdapterItemChanged(position)
    }
}

/*
 * Posts the ranking parameters to url and returns the response as a String.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.fetchRanking(url: String): String {
    return Post<String>(url) {
        RankingRequestParams(this)
    }.await()
}

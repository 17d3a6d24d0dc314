/*
 * Handles a ranking request failure by printing its message, with no UI change.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.drake.net.scope.AndroidScope

internal object RankingError : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        println(error.message)
    }
}

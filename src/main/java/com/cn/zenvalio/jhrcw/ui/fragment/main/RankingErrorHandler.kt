/*
 * Handles request errors by printing the exception message to standard output, nothing else.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.drake.net.scope.AndroidScope

object RankingErrorHandler : (@JvmSuppressWildcards AndroidScope, @JvmSuppressWildcards Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        println(e.message)
    }
}

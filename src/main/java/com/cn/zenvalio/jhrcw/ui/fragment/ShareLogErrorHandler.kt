/*
 * Error callback that only prints the throwable's message to standard output.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.drake.net.scope.AndroidScope

object addShareLogError : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        println(throwable.message)
    }
}

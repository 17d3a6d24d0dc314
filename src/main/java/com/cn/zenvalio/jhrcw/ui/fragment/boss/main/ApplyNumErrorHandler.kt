/*
 * Error callback for a Net AndroidScope that accepts the scope and the throwable and does nothing
 * with either.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.drake.net.scope.AndroidScope

internal object ApplyNumErrorHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        // Errors are silently ignored
    }
}

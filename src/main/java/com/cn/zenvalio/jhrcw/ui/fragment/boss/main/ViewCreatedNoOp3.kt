/*
 * Callback that takes no arguments and does nothing when invoked.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

internal object ViewCreatedNoOp3 : () -> Unit {
    override fun invoke() {
        // NO-OP
    }
}

/*
 * A no-argument callback that does nothing when invoked.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

internal object ViewCreatedEmptyAction3 : () -> Unit {
    override fun invoke() {
    }
}

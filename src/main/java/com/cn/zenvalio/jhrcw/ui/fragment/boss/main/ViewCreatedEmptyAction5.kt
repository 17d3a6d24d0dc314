/*
 * Singleton no-argument action; invoking it has no effect.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

internal object ViewCreatedEmptyAction5 : () -> Unit {
    override fun invoke() {
    }
}

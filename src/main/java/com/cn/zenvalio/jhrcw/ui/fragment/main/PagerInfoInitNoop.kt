/*
 * A zero-argument callback whose invocation does nothing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

internal object PagerInfoInitNoop : Function0<Unit> {
    override fun invoke(): Unit {}
}

package com.cn.zenvalio.jhrcw.ui.fragment.main

// Callback that does nothing.
internal object PagerInitNoOp : () -> Unit {
    /**
     * Stateless singleton, so one shared instance serves every caller.
     */
    override fun invoke() {}
}

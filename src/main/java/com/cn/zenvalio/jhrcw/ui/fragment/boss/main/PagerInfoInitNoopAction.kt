/*
 * An invoke with no arguments that does nothing and returns Unit.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

private object PagerInfoInitNoopAction : Function0<Unit> {
    override fun invoke() {
    }
}

/*
 * Provides an empty callback; invoking it has no effect.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

object OnViewCreatedAction3 : () -> Unit {
    override fun invoke() {
    }
}

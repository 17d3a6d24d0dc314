/*
 * Empty no-argument action; invoking it does nothing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

private object OnViewCreated4Action : () -> Unit {
    override fun invoke() {
    }
}

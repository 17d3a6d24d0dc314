/*
 * Empty no-argument action; invoking it does nothing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

private  object OnViewCreated5Action : () -> Unit {
    override fun invoke() {
    }
}

/*
 * Callback that, when invoked, opens the fragment's file selection through selectFile2.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

class SelectFileAction(private val fragment: AddqzzFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.selectFile2()
        }
    }

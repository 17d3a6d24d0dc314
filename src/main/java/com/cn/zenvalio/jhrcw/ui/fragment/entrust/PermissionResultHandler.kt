/*
 * Shows a dialog on the fragment's context after a permission request, and shows nothing when both
 * arrays are empty.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.tools.ViewTool

class PermissionResultHandler(private val fragment: AddqzzFragment) : Function2<Array<String>, Array<String>, Unit> {
        override fun invoke(denied: Array<String>, interrupt: Array<String>) {
            // This branch is checked first, so when both arrays are non-empty only the settings
            // dialog appears.
            if (interrupt.isNotEmpty()) {
                ViewTool.showDialog(fragment.requireContext(), "请到系统应用设置进行权限设置")
            } else if (denied.isNotEmpty()) {
                ViewTool.showDialog(fragment.requireContext(), "请授权相关权限")
            }
        }
    }

/*
 * Reacts to a permission request result by showing a dialog: a settings hint if any permission
 * cannot be asked again, otherwise a grant request if any were denied.
 */
package com.cn.zenvalio.jhrcw.adapter

import com.cn.zenvalio.jhrcw.tools.ViewTool

internal class PermissionResultAction(private val holder: ResumeItem.ImageItem.ViewHolder) :
    (Array<String>, Array<String>) -> Unit {
    override fun invoke(dinedList: Array<String>, noShowRationableList: Array<String>) {
        if (noShowRationableList.isNotEmpty()) {
            ViewTool.showDialog(holder.recycleView.context, "请到系统应用设置进行权限设置")
        } else if (dinedList.isNotEmpty()) {
            ViewTool.showDialog(holder.recycleView.context, "请授权相关权限")
        }
    }
}

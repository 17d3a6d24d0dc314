/*
 * Opens the picture selector for the item's fragment with request code 188; does nothing if no
 * selector is returned.
 */
package com.cn.zenvalio.jhrcw.adapter

import com.cn.zenvalio.jhrcw.tools.ViewTool

/**
 * 添加照片
 */
internal class PickImageAction(private val item: ResumeItem.ImageItem) : () -> Unit {
    override fun invoke() {
        ViewTool.getPictureSelector(item.fragment)?.forResult(188)
    }
}

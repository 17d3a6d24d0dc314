/*
 * Title-bar drag-handle icon that passes taps to the web page by calling its moreClick JavaScript
 * function through AgentWeb.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.view.View
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.widget.actionbar.TitleBar

internal class MoreClickAction(private val fragment: WebFragment) : TitleBar.ImageAction(R.mipmap.ic_drag_handle) {
    override fun performAction(view: View) {
        fragment.mAgentWeb.jsAccessEntrace.quickCallJs("moreClick")
    }
}

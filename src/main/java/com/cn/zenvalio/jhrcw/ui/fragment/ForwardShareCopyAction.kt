/*
 * Title-bar forward icon whose tap calls shareCall in the page through the fragment's AgentWeb
 * JavaScript bridge, the same call the other forward action makes.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.view.View
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.widget.actionbar.TitleBar

internal class ForwardShareCopyAction(private val fragment: WebFragment) : TitleBar.ImageAction(R.mipmap.icon_forward) {

    override fun performAction(view: View) {
        fragment.mAgentWeb.jsAccessEntrace.quickCallJs("shareCall")
    }
}

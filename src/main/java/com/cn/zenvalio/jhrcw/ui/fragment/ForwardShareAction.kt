/*
 * Title-bar forward icon that, when tapped, calls the page's shareCall JavaScript function through
 * the fragment's AgentWeb instance, so the web page handles sharing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.view.View
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.widget.actionbar.TitleBar

internal class ForwardShareAction(private val fragment: WebFragment) : TitleBar.ImageAction(R.mipmap.icon_forward) {

    override fun performAction(view: View) {
        fragment.mAgentWeb.jsAccessEntrace.quickCallJs("shareCall")
    }
}

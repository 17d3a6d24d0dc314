/*
 * Blue rounded "保存" text action in the title bar that copies resume fields from the given JSON
 * into a bundle and navigates to the ask_resume destination.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.json.JSONObject

class SaveResumeAction(  private var param: JSONObject,private val fragment: WebFragment) : TitleBar.TextAction("保存") {
    override fun performAction(view: View) {
        // Each of the five keys is copied under the same name, and missing keys do not throw
        // because optString substitutes a default.
        val bundle = Bundle().apply {
            putString("name", param.optString("name"))
            putString("info", param.optString("info"))
            putString("icon", param.optString("icon"))
            putString("job", param.optString("job"))
            putString("apply_id", param.optString("apply_id"))
        }
        fragment.findNavController()
            .navigate(R.id.ask_resume, bundle)
    }

    override fun getDrawable(): Int = R.drawable.round_rect_blue
}

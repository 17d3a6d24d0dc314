/*
 * Title-bar complain icon that navigates to the complain destination with type 2 and the "id"
 * taken from the given JSON.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.json.JSONObject

internal class ComplainTypeTwoAction(private var param: JSONObject, private val fragment: WebFragment) : TitleBar.ImageAction(R.mipmap.icon_complain) {
    override fun performAction(view: View) {
        val bundle = Bundle()
        // This value is the only difference from the type-1 complain action.
        bundle.putInt("type", 2)
        bundle.putString("id", param.optString("id"))
        fragment.findNavController().navigate(R.id.complain, bundle)
    }
}

/*
 * Title-bar complain icon that, when tapped, navigates to the complain destination with type 1 and
 * the "id" read from the given JSON.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.json.JSONObject

internal class ComplainTypeOneAction(private var param: JSONObject, private val fragment: WebFragment) : TitleBar.ImageAction(R.mipmap.icon_complain) {

    override fun performAction(view: View) {
        val bundle = Bundle()
        bundle.putInt("type",1)
        // A missing "id" does not throw, because optString falls back to a default string.
        bundle.putString("id", param.optString("id"))
        fragment.findNavController().navigate(R.id.complain, bundle)
    }
}

/*
 * Title-bar judge icon that navigates to the judge fragment, passing the "id" and "type" read from
 * the given JSON.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.R
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.json.JSONObject

internal class JudgeAction(private var param: JSONObject, private val fragment: WebFragment) : TitleBar.ImageAction(R.mipmap.icon_judge) {

    override fun performAction(view: View) {
        val bundle = Bundle()
        bundle.putString("id", param.optString("id"))
        // Unlike in the complain actions, type comes from the JSON and is stored as a string, not
        // an int.
        bundle.putString("type", param.optString("type"))
        fragment.findNavController().navigate(R.id.judge_fragment, bundle)
    }
}

package com.cn.zenvalio.jhrcw.widget

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.cn.zenvalio.jhrcw.R

/**
 * The privacy policy dialog of the first start. It shows itself; the listener gets 1 when the user
 * agrees and 0 when he declines.
 */
class PrivacyDialog(activity: Activity, private val listener: (DialogInterface, Int) -> Unit) :
    Dialog(activity, R.style.IgDialog) {
    init {
        setContentView(R.layout.privacy_dialog)
        setCancelable(false)
        findViewById<View>(R.id.btn_agree).setOnClickListener { answer(1) }
        findViewById<View>(R.id.btn_disagree).setOnClickListener { answer(0) }
        show()
    }

    private fun answer(which: Int) {
        dismiss()
        listener(this, which)
    }
}

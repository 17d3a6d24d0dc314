/*
 * Gives HttpTool an ObjCallback whose callback receives the parsed LinkedTreeMap and does nothing
 * with it.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.net.HttpTool
import com.google.gson.internal.LinkedTreeMap

class SendResumeCallback : HttpTool.ObjCallback {
    override fun callback(v: LinkedTreeMap<String, Any>) {
        // The response is ignored.
    }
}

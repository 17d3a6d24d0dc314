/*
 * Receives the results WeChat sends back after a sign-in or a share, passes them on over RxBus,
 * shows a toast for the outcome and closes. WXPayEntryActivity reuses onCreate and onNewIntent and
 * replaces only onResp.
 */
package com.cn.zenvalio.jhrcw.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cn.zenvalio.jhrcw.R
import com.cn.zenvalio.jhrcw.bean.ShareBean
import com.cn.zenvalio.jhrcw.bean.WXBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.luck.picture.lib.rxbus2.RxBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The activity WeChat answers to: a sign-in answer goes on as WXBean(its code), a share answer as
 * ShareBean(1 = shared, 0 = not). It shows no screen of its own and closes at once.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Urls.WX_APP_ID, false)
        // If WeChat cannot handle the intent, the activity closes at once; otherwise onReq or
        // onResp is called and finishes it.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps the newer intent as the activity's intent before handing it to WeChat.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) = finish()

    override fun onResp(resp: BaseResp) {
        val ok = resp.errCode == BaseResp.ErrCode.ERR_OK
        // A sign-in posts only on success, while a share posts in both cases, so share listeners
        // also learn of failures and cancels.
        when (resp) {
            is SendAuth.Resp -> if (ok) RxBus.getDefault().post(WXBean(resp.code))
            is SendMessageToWX.Resp -> RxBus.getDefault().post(ShareBean(if (ok) 1 else 0))
        }
        // Any error code other than the four listed shows the unknown message.
        XToastUtils.toast(when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> R.string.errcode_success
            BaseResp.ErrCode.ERR_USER_CANCEL -> R.string.errcode_cancel
            BaseResp.ErrCode.ERR_AUTH_DENIED -> R.string.errcode_deny
            BaseResp.ErrCode.ERR_UNSUPPORT -> R.string.errcode_unsupported
            else -> R.string.errcode_unknown
        })
        finish()
    }
}

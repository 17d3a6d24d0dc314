package com.cn.zenvalio.jhrcw.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cn.zenvalio.jhrcw.bean.PayBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.luck.picture.lib.rxbus2.RxBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The activity WeChat Pay answers to: the result goes on as PayBean(1 = paid, 0 = not). It shows no screen and closes at once. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Urls.WX_APP_ID, false)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) = finish()

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) RxBus.getDefault().post(PayBean(if (resp.errCode == BaseResp.ErrCode.ERR_OK) 1 else 0))
        finish()
    }
}

package com.cn.zenvalio.jhrcw.wxapi

import com.cn.zenvalio.jhrcw.bean.PayBean
import com.luck.picture.lib.rxbus2.RxBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/** The activity WeChat Pay answers to: the result goes on as PayBean(1 = paid, 0 = not). It shows no screen and closes at once. */
class WXPayEntryActivity : WXEntryActivity() {
    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) RxBus.getDefault().post(PayBean(if (resp.errCode == BaseResp.ErrCode.ERR_OK) 1 else 0))
        finish()
    }
}

/*
 * Holds fixed server, app and customer-service identifiers plus the paging size, while h5Url
 * ignores its stored value and rereads the h5_site preference on every access.
 */
package com.cn.zenvalio.jhrcw.net

import com.cn.zenvalio.jhrcw.MyApp

object Urls {
    const val baseUrl = "https://www.jobsite.example/"
    const val UPDATE_URL = baseUrl + "index.php?m=Api&c=index&a=app_config"
    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"

    var h5Url: String = ""
        get() = (MyApp.instance.getSP2String("h5_site"))

    //分段拉取，每次拉取10条
    const val limit = 10

    //微信AppID
    const val WX_APP_ID = "YOUR_WX_APP_ID"
    //客服id
    const val XW_CROP_ID = "YOUR_WX_CORP_ID"
    //客服链接（发给用户）
    const val XW_SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
}

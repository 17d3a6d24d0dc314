/*
 * Request setup lambda adding the current user's token as the "token" parameter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal val RefreshDataTokenBlock: BodyRequest.() -> Unit = {
    param("token", MyApp.instance.user.token)
}

/*
 * Request setup lambda that adds the current user's token as the "token" parameter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal val LoadDataTokenBlock: BodyRequest.() -> Unit = {
    param("token", MyApp.instance.user.token)
}

/*
 * Request block that adds the token of MyApp's current user as the token parameter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

val DelFileDataBlock: BodyRequest.() -> Unit =
    {
        param("token", MyApp.instance.user.token)
    }

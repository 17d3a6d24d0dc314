/*
 * Gives an AddqzzFragment a request block that adds the user token and that fragment's userBean
 * id.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal val DelPersonDataBlock: AddqzzFragment.() -> (BodyRequest.() -> Unit) = {
    {
        param("token", MyApp.instance.user.token)
        param("id", userBean?.id)
    }
}

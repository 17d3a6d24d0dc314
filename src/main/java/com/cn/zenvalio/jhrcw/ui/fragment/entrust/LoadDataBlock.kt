/*
 * Request block that adds no parameters, so the request is sent as built.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.drake.net.request.BodyRequest

val LoadDataBlock: BodyRequest.() -> Unit =
    {
    }

/*
 * Request configurator that adds nothing, leaving the request as built.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.drake.net.request.BodyRequest

object LoadDataParams : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
    }
}

/*
 * Request configurer that adds no parameters and leaves the request unchanged.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.drake.net.request.BodyRequest

internal object JobEditEmptyParams : (BodyRequest) -> Unit {
    override fun invoke(bodyRequest: BodyRequest) {

    }

}

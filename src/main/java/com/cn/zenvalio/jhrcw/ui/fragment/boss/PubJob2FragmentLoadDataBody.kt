package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.drake.net.request.BodyRequest

/**
 * Stateless singleton, so one instance can serve every dictionary request.
 */
object PubJob2FragmentLoadDataBody : Function1<BodyRequest, Unit> {
    override fun invoke(request: BodyRequest) {
        // The dictionary request needs no extra parameters
    }
}

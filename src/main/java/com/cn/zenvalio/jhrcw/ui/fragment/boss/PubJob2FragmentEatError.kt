/*
 * Error handler that prints the exception message to standard output and shows a "submit failed"
 * toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

object PubJob2FragmentEatError : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, it: Throwable) {
        System.out.println(it.message)
        XToastUtils.error("提交失败")
    }


}

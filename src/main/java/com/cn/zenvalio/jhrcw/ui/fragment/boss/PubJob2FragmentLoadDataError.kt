/*
 * Error handler that prints the exception message to standard output and shows a "data load
 * failed" toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

object PubJob2FragmentLoadDataError : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, it: Throwable) {
        System.out.println(it.message)
        XToastUtils.error("获取数据失败")
    }

}

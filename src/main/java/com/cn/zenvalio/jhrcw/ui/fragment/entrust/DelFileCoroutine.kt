/*
 * Runs the file delete POST on the IO dispatcher, waits for the parsed reply, and shows an error
 * toast unless its code is 100.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.delFileCoroutine() {
    // Adding SupervisorJob replaces the caller's job, so this request is not a child of the
    // calling scope.
    val data = NetDeferred(async(context = Dispatchers.IO + SupervisorJob()) {
        postDelFile(
            "index.php?m=Api&c=user&a=word_resume_del",
            block = DelFileDataBlock
        )
    }).await()

    if (data.code != 100) {
        XToastUtils.error("删除失败")
    }
}

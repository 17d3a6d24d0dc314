package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.drake.net.request.BodyRequest

/**
 * 获取相关数据并提交
 */
internal class ResumePostBlock(
    private val fragment: MoreFragment,
    private val startTime: String,
    private val school: String,
    private val speciality: String
) : (@JvmSuppressWildcards BodyRequest) -> Unit {

    /**
     * Fills a BodyRequest's form parameters from the constructor strings, the fragment's "id"
     * argument and fixed adapter positions in MoreFragment's list.
     */
    override fun invoke(request: BodyRequest) {
        request.apply {
            param(
                "token",
                MyApp.instance.user_2.token
            )
            param(
                "id",
                fragment.requireArguments().getString("id")
            )
            param("start_time", startTime)
            // Position 4 must hold a ChooseItem or the cast throws. The "至今" choice is sent as
            // end_time "1", and any other text is sent as-is.
            if ((fragment.itemAdapter.getAdapterItem(4) as ResumeItem.ChooseItem).model.text == "至今") {
                param("end_time", "1")
            } else {
                param(
                    "end_time",
                    (fragment.itemAdapter.getAdapterItem(4) as ResumeItem.ChooseItem).model.text
                )
            }
            param("school", school)
            param("speciality", speciality)
            // Position 2 must also be a ChooseItem. Here its value is sent rather than its
            // displayed text.
            param(
                "education",
                (fragment.itemAdapter.getAdapterItem(2) as ResumeItem.ChooseItem).model.value
            )
        }
    }

}

/*
 * Fills a request body for a dated entry: token, the fragment's "id" argument, start time, end
 * time, company, job name and introduction. It reads the fragment's item adapter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.drake.net.request.BodyRequest

/**
 * 数据提交
 */
internal class PostData3(
    private val fragment: MoreFragment,
    private val startTime: String,
    private val endTime: String,
    private val company: String,
    private val job: String,
    private val content: String,
) : (BodyRequest) -> Unit {
    override fun invoke(p1: BodyRequest) {
        p1.param("token", MyApp.instance.user.token)
        p1.param("id", fragment.requireArguments().getString("id"))
        p1.param("start_time", startTime)

        // Only the exact literal "至今" sends end_time "1". Any other endTime takes its value from
        // the adapter item at position 3, and the cast throws ClassCastException if that item is
        // not a ChooseItem.
        if (endTime == "至今") {
            p1.param("end_time", "1")
        } else {
            val chooseItem = fragment.itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem
            p1.param("end_time", chooseItem.model.text)
        }

        p1.param("company", company)
        p1.param("job_name", job)
        p1.param("introduce", content)
    }
}

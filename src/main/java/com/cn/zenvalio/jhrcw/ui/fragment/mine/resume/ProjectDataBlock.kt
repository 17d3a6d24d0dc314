/*
 * Fills a project entry's POST form when invoked with a BodyRequest: the user token, the
 * fragment's "id" argument, and the captured project fields.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.adapter.ResumeItem
import com.drake.net.request.BodyRequest

internal class ProjectDataBlock(
    private val fragment: MoreFragment,
    private val startTime: String,
    private val endTime: String,
    private val projectName: String,
    private val projectRole: String,
    private val content: String,
) : (BodyRequest) -> Unit {
    override fun invoke(form: BodyRequest) {
        form.param("token", MyApp.instance.user.token)
        form.param("id", fragment.requireArguments().getString("id"))
        form.param("start_time", startTime)
        // Only an endTime equal to "至今" sends "1"; otherwise the text of adapter item 3 is sent,
        // and that item must be a ResumeItem.ChooseItem.
        form.param(
            "end_time",
            if (endTime == "至今") "1" else (fragment.itemAdapter.getAdapterItem(3) as ResumeItem.ChooseItem).model.text
        )
        form.param("project_name", projectName)
        form.param("project_role", projectRole)
        form.param("description", content)
    }
}

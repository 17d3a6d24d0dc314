/*
 * Fills the edit screen in two requests, then refreshes the adapter. job_info is sent to the
 * controller named by method; if its code isn't 100, the server msg is toasted and loading stops.
 * The job_tips dictionary is then fetched, and for each of five aliases the first matching group's
 * lists goes into the fragment's wage, nature, education, experience or age list. makeData then
 * receives the job's data object.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.DicBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

/**
 * 加载数据
 */
suspend fun JobEditFragment.loadJobData(method: String) {
    val json = coroutineScope {
        Post<String>("index.php?m=Api&c=${method}&a=job_info") {
            param("token", MyApp.instance.user_2.token)
            param("id", requireArguments().getString("id", ""))
        }
    }.await()
    val jsonObject = JSONObject(json)
    val code = jsonObject.optInt("code")
    // The adapter is still notified on this early return, so it redraws whatever it already holds.
    if (code != 100) {
        XToastUtils.error(jsonObject.optString("msg"))
        fastAdapter.notifyAdapterDataSetChanged()
        return
    }
    // optJSONObject returns null when data is absent or not an object, and that null is handed to
    // makeData.
    val dataJSON = jsonObject.optJSONObject("data")

    val dicBean = coroutineScope {
        Post<DicBean>("index.php?m=Api&c=job&a=job_tips") {
            param("token", MyApp.instance.user_2.token)
        }
    }.await()
    // When the dictionary code isn't 100, the lists stay unchanged and makeData is skipped, but
    // the adapter is still refreshed.
    if (dicBean.code == 100) {
        for (index in dicBean.data.indices) {
            val item = dicBean.data[index]
            if (item.g_alias == "QS_wage") {
                wageList = item.lists
                break
            }
        }
        for (index in dicBean.data.indices) {
            val item = dicBean.data[index]
            if (item.g_alias == "QS_jobs_nature") {
                natureList = item.lists
                break
            }
        }
        for (index in dicBean.data.indices) {
            val item = dicBean.data[index]
            if (item.g_alias == "QS_education") {
                educationList = item.lists
                break
            }
        }
        for (index in dicBean.data.indices) {
            val item = dicBean.data[index]
            if (item.g_alias == "QS_experience") {
                experienceList = item.lists
                break
            }
        }
        for (index in dicBean.data.indices) {
            val item = dicBean.data[index]
            if (item.g_alias == "QS_age") {
                ageList = item.lists
                break
            }
        }
        makeData(dataJSON)
    }
    fastAdapter.notifyAdapterDataSetChanged()
}

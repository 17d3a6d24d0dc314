/*
 * Writes the job edit form into a request body: the token from MyApp.instance.user_2, the
 * fragment's id argument, and each stored form field under its server parameter name.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class JobEditSaveRequest(
    private val fragment: JobEditFragment,
    private val jobsName: String,
    private val contents: String,
    private val nature: String,
    private val amount: String,
    private val education: String,
    private val jobCategory: String,
    private val experience: String,
    private val department: String,
    private val method: String,
    private val wage: String,
    private val minAge: String,
    private val maxAge: String,
    private val addressId: String,
) : (BodyRequest) -> Unit {
    /**
     * requireArguments throws if the fragment has no arguments; a missing id is sent as an empty
     * string.
     */
    override fun invoke(post: BodyRequest) {
        post.param("token", MyApp.instance.user_2.token)
        post.param("id", fragment.requireArguments().getString("id", ""))
        post.param("jobs_name", jobsName)
        post.param("contents", contents)
        post.param("nature", nature)
        post.param("amount", amount)
        post.param("education", education)
        post.param("job_category", jobCategory)
        post.param("experience", experience)
        post.param("department", department)
        // The same wage string is sent as "wage" when method is "company" and as "wage_id" for any
        // other method.
        if (method == "company") {
            post.param("wage", wage)
        } else {
            post.param("wage_id", wage)
        }
        post.param("minage", minAge)
        post.param("maxage", maxAge)
        post.param("address_id", addressId)
    }
}

/*
 * Drives the recruiter's job screens: the two-step posting form, the job lists by state, closing
 * and reopening jobs, editing and deleting them, received applications and ordering. Tests use the
 * AppTest helpers on NewActivity and read the server through jobs, which lists the account's jobs
 * for one state. fillJob carries a form through both steps and stops on the second, where publish
 * presses the form's own button2. certify puts the account into the certified state on the server
 * and in the app, while the first test starts uncertified and passes the face check and licence on
 * the way. WeFragment pages are stood in for by calling AndroidInterface.postMessage with the JSON
 * their script would send.
 */
package com.cn.zenvalio.jhrcw

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cn.zenvalio.jhrcw.ui.fragment.WebFragment
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J73-J78: post a job (own or entrusted), manage my jobs by state, close, reopen, edit, delete, review applications, sort. */
class RecruiterJobsTest : AppTest() {

    /**
     * Clicks the view with this text in the newest dialog; used both for option sheets and for
     * confirmations.
     */
    private fun tap(text: String) = withText(latestDialog()!!.window!!.decorView, text).performClick()

    /**
     * Lists the recruiter's jobs in the given state from job_release_list as JSON objects; the
     * default state 0 gives the full list that the all-jobs tab is compared against.
     */
    private fun jobs(state: String = "0") = call("company", "job_release_list", "state", state).getAsJsonArray("data").map { it.asJsonObject }

    @Test
    fun aRecruiterPostsAJobThroughTheFaceCheckAndTheLicence() {
        loginAs("13800000001", 1)
        // Counting the jobs before posting lets the test wait for exactly one new job.
        val seeded = jobs().size
        val a = fillJob(R.id.button1)
        // Publishing while uncertified redirects to the auth screen for the face check instead of
        // posting.
        publish(a)
        idle()
        assertEquals(R.id.auth_fragment, a.destination())
        type(list(a), 1, "王强")
        type(list(a), 2, "11010519491231002X")
        view<View>(a, R.id.button2).performClick()
        tap("授权")
        // After the face check, the same auth destination becomes the two-row licence form, so the
        // wait needs the certified flag, the destination and the row count together.
        waitUntil("licence screen") { app.user.is_cert == 1 && a.destination() == R.id.auth_fragment && list(a).adapter!!.itemCount == 2 }
        val png = java.io.File(app.cacheDir, "licence.png")
        png.outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // A blank PNG is delivered as a picker result. button2 then submits the licence, and the
        // pending job is posted.
        screen(a).onActivityResult(com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(png)))
        view<View>(a, R.id.button2).performClick()
        waitUntil("posted") { jobs().size == seeded + 1 }
        // The newest job comes first, with wage label, district label, amount, department and
        // state 1 as the server stored them.
        val job = jobs()[0]
        assertEquals("Android开发工程师", job.get("jobs_name").asString)
        assertEquals("5-8千/月", job.get("wage_cn").asString)
        assertEquals("南通市崇川区", job.get("district_cn").asString)
        assertEquals(listOf("3", "研发部"), listOf("amount", "department").map { job.get(it).asString })
        assertEquals(1, job.get("state").asInt)
        waitUntil("toast") { toast() == "提交成功" }
    }

    /** Fills pub_job1 and pub_job2 as a user does; [recruitment]: the radio row's button1 (自主招聘) or button2 (委托招聘). */
    private fun fillJob(recruitment: Int): NewActivity {
        // One address is seeded so that the step 1 picker shows a single row to check.
        call("company", "company_address_add", "address", "人民路1号", "district", "12")
        val a = open(R.id.pub_job1)
        // Pressing next on an empty step 1 is refused for the job name.
        view<View>(a, R.id.button2).performClick()
        assertEquals("请填写职位名称", toast())
        type(list(a), 1, "Android开发工程师")
        // Row 2 opens a multi-line editor for the description, and confirming in the title bar
        // returns to step 1.
        row(list(a), 2).performClick()
        idle()
        assertEquals(R.id.edittext_fragment, a.destination())
        screen(a).requireView().findViewById<EditText>(R.id.text).setText("负责App开发")
        withText(view<View>(a, R.id.titlebar), "确定").performClick()
        idle()
        assertEquals(R.id.pub_job1, a.destination())
        row(list(a), 3).performClick()
        idle()
        // Row 3 opens the address picker; checking the only address and pressing button2 brings
        // the choice back.
        waitUntil("addresses") { a.destination() == R.id.choose_address && list(a).adapter!!.itemCount == 1 }
        row(list(a), 0).findViewById<View>(R.id.check).performClick()
        view<View>(a, R.id.button2).performClick()
        idle()
        // Each of rows 1 to 3 ends with its chosen value, so the last text of each row is
        // compared.
        assertEquals(listOf("Android开发工程师", "负责App开发", "人民路1号"), (1..3).map { texts(row(list(a), it)).last() })
        view<View>(a, R.id.button2).performClick()
        // Step 2 has ten rows, and the wait covers both the navigation and the binding.
        waitUntil("step 2") { a.destination() == R.id.pub_job2 && list(a).adapter!!.itemCount == 10 }

        // Publishing before a category is chosen is refused first.
        publish(a)
        assertEquals("请选择职位分类", toast())
        // The category arrives through HomeViewModel.addBean, with clazz naming the step 2
        // fragment as the receiver.
        ViewModelProvider(a)[HomeViewModel::class.java].addBean.value = SearchBean(clazz = "PubJob2Fragment", m_job_id = "102", m_job_name = "Android开发")
        idle()
        // Rows 2, 3, 6 and 7 open option sheets, and each one is answered by tapping its option
        // text in the newest dialog.
        for ((pos, choice) in listOf(2 to "5-8千", 3 to "全职", 6 to "本科", 7 to "1-3年")) {
            row(list(a), pos).performClick()
            tap(choice)
        }
        // Row 9 is the radio row, and the recruitment argument says which of its two buttons is
        // clicked.
        row(list(a), 9).findViewById<View>(recruitment).performClick()
        type(list(a), 4, "3")
        type(list(a), 5, "研发部")
        // a small screen: the rows scroll away and back, onto the holders that other rows left
        for (pos in listOf(9, 0)) {
            // Measuring the list to 150 pixels high after each scroll makes rows leave and rebind.
            // The assertion that follows needs the typed amount and department back after that
            // rebinding.
            list(a).scrollToPosition(pos)
            list(a).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
            list(a).layout(0, 0, 1080, 150)
        }
        assertEquals(listOf("3", "研发部"), (4..5).map { texts(row(list(a), it)).last() })
        return a
    }

    /** The recruiter and his company certified, on the server and in the app. */
    private fun certify() {
        // face_auth must come before face_cert. The company then gets a licence image, and the
        // app-side flag and preference are set to match the server.
        call("face", "face_auth", "name", "王强", "cardno", "11010519491231002X")
        call("company", "face_cert", "name", "王强", "cardno", "11010519491231002X")
        call("company", "company_info_edit", "company_id", "1", "certificate_img", "licence.png")
        app.user.is_cert = 1
        app.setSP2String("certificate_img", "licence.png")
    }

    /** The form's own button2 (the radio row of the job form has a button2 too). */
    private fun publish(a: NewActivity) = views(screen(a).requireView()).first { it.id == R.id.button2 && !isInList(it) }.performClick()

    /**
     * Lazily yields a view and then all of its descendants, depth first, each parent before its
     * children.
     */
    private fun views(v: View): Sequence<View> = sequenceOf(v) + if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else emptySequence()

    /**
     * Walks up the parent chain and reports whether any ancestor is a RecyclerView, which
     * separates the form's button2 from the one inside the radio row.
     */
    private fun isInList(v: View): Boolean = generateSequence(v.parent) { it.parent }.any { it is RecyclerView }

    /**
     * Selects the pager tab and idles so that its page exists. It then finds that page's list
     * through a view tag equal to the tab index as text, fetching it afresh on every call.
     */
    private fun page(a: NewActivity, tab: Int): RecyclerView {
        val pager = screen(a).requireView().findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = tab
        idle()
        return pager.findViewWithTag<View>(tab.toString()).findViewById(R.id.recycleView)
    }

    @Test
    fun myJobsAreListedByStateAndCloseAndReopenFromTheirPage() {
        loginAs("13800000001", 1)
        val seeded = jobs().size
        val a = open(R.id.job_manager)
        // Tab 0 lists all jobs, as many as the server's full list, and the seeded open job is its
        // last row.
        waitUntil("all jobs") { page(a, 0).adapter!!.itemCount == seeded }
        assertTrue(texts(row(page(a, 0), seeded - 1)).containsAll(listOf("Android开发工程师", "无经验 | 大专 | 1人 | 8千以上", "开放中")))
        // Tab 4 holds closed jobs and starts empty.
        waitUntil("closed jobs") { page(a, 4).adapter!!.itemCount == 0 }
        // Switching back to tab 0 makes it the shown page before its row is tapped.
        page(a, 0)
        row(page(a, 0), seeded - 1).performClick()
        idle()
        assertEquals(R.id.web_fragment, a.destination())
        val web = screen(a) as WebFragment
        // The job detail is a web page; a closeJob message through the bridge makes the app ask
        // for confirmation.
        web.AndroidInterface().postMessage("""{"method":"closeJob","data":{"id":"1"}}""")
        idle()
        tap("关闭")
        waitUntil("closed") { toast() == "关闭成功" }
        // The job now has state 4 on the server, and a second close is refused.
        assertEquals("4", jobs("4")[0].get("state").asString)
        assertEquals("职位已关闭", call("company", "job_close", "id", "1").get("msg").asString)
        // Back on the manager, the closed tab lists the job marked as closed.
        waitUntil("closed tab") { a.destination() == R.id.job_manager && page(a, 4).adapter!!.itemCount == 1 }
        assertTrue(texts(row(page(a, 4), 0)).contains("已关闭"))

        row(page(a, 4), 0).performClick()
        idle()
        (screen(a) as WebFragment).AndroidInterface().postMessage("""{"method":"openJob","data":{"id":"1"}}""")
        idle()
        tap("恢复")
        waitUntil("reopened") { toast() == "恢复成功" }
        assertEquals(seeded, jobs("1").size)
        assertEquals("职位未关闭", call("company", "job_recovery", "id", "1").get("msg").asString)
    }

    @Test
    fun aJobIsEditedThenDeleted() {
        loginAs("13800000001", 1)
        certify()
        val seeded = jobs().size
        val a = open(R.id.job_edit, Bundle().apply { putString("id", "1") })
        // The edit form is loaded once its eleven rows are bound, with the name in row 0 and the
        // amount in row 6.
        waitUntil("job") { list(a).adapter!!.itemCount == 11 }
        assertEquals("Android开发工程师", row(list(a), 0).findViewById<EditText>(R.id.input).text.toString())
        type(list(a), 0, "")
        view<View>(a, R.id.button2).performClick()
        assertEquals("请填写职位名称", toast())
        type(list(a), 0, "高级Android开发工程师")
        // An amount of 0 gets the same refusal as an empty one, and the server keeps the old
        // amount of 1.
        type(list(a), 6, "0")
        view<View>(a, R.id.button2).performClick()
        waitUntil("refused") { toast() == "请填写招聘人数" && call("job", "job_info", "id", "1").getAsJsonObject("data").get("amount").asString == "1" }
        type(list(a), 6, "5")
        view<View>(a, R.id.button2).performClick()
        waitUntil("saved") { toast() == "提交成功" }
        val job = call("job", "job_info", "id", "1").getAsJsonObject("data")
        assertEquals("高级Android开发工程师", job.get("jobs_name").asString)
        assertEquals("5", job.get("amount").asString)

        // A fresh screen loads the saved job. Its button1 deletes after confirmation, leaving one
        // job fewer, and a second delete is refused.
        val b = open(R.id.job_edit, Bundle().apply { putString("id", "1") })
        waitUntil("job") { list(b).adapter!!.itemCount == 11 }
        view<View>(b, R.id.button1).performClick()
        tap("删除")
        waitUntil("deleted") { toast() == "删除成功" }
        assertEquals(seeded - 1, jobs().size)
        assertEquals("职位不存在", call("company", "job_del", "id", "1").get("msg").asString)
    }

    @Test
    fun receivedApplicationsArePendingUntilProcessed() {
        loginAs("13800000002", 2)
        // The seeker account applies to job 1, giving exactly one pending application.
        api("job", "resume_apply", "job_id" to "1")
        loginAs("13800000001", 1)
        val a = open(R.id.recv_resume)
        waitUntil("pending") { page(a, 0).adapter!!.itemCount == 1 }
        val shown = texts(row(page(a, 0), 0))
        assertTrue(shown.toString(), shown.containsAll(listOf("李明", "1-3年 · 本科 · 8千以上", "应聘职位：Android开发工程师")))
        // The application time is matched by pattern, year-month-day hour:minute, because its
        // value depends on when the test runs.
        assertTrue(shown.toString(), shown.any { it.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) })
        // Tab 1 holds processed applications and stays empty.
        waitUntil("processed") { page(a, 1).adapter!!.itemCount == 0 }
        // apply_list with an empty token is refused with the login message.
        assertEquals("请先登录", call("company", "apply_list", "token", "").get("msg").asString)
    }

    @Test
    fun myOpenJobsAreDraggedIntoOrderAndTheOrderIsSaved() {
        loginAs("13800000001", 1)
        // The ids of the open jobs in server order, taken before any move.
        val before = jobs("1").map { it.get("id").asString }
        val a = open(R.id.sort_fragment)
        waitUntil("open jobs") { list(a).adapter!!.itemCount == before.size }
        assertTrue(texts(row(list(a), before.size - 1)).contains("无经验 | 大专 | 1人 | 8千以上"))
        @Suppress("UNCHECKED_CAST")
        val models = (list(a).adapter as com.mikepenz.fastadapter.FastAdapter<*>).adapter(0) as com.mikepenz.fastadapter.adapters.ModelAdapter<*, *>
        models.move(before.size - 1, 0)
        view<View>(a, R.id.button2).performClick()
        waitUntil("saved") { toast() == "保存成功" }
        // The saved server order must be the moved id first, followed by the others in their old
        // order.
        assertEquals(listOf(before.last()) + before.dropLast(1), jobs("1").map { it.get("id").asString })
    }

    @Test
    fun anEntrustedJobIsPreviewedThenPosted() {
        loginAs("13800000001", 1)
        certify()
        // Entrusted recruitment uses the radio row's button2, and publishing it opens a web
        // preview instead of posting at once.
        val a = fillJob(R.id.button2)
        publish(a)
        idle()
        assertEquals(R.id.web_fragment, a.destination())
        // The preview receives the form as JSON in its dataJson argument.
        assertTrue(screen(a).requireArguments().getString("dataJson")!!.contains("\"jobs_name\":\"Android开发工程师\""))
        (screen(a) as WebFragment).AndroidInterface().postMessage("""{"method":"jobChange","data":{"type":6,"job_id":""}}""")
        waitUntil("posted") { toast() == "提交成功" }
        val job = call("distribution", "my_jobs").getAsJsonArray("data").map { it.asJsonObject }.first { it.get("jobs_name").asString == "Android开发工程师" }
        assertEquals("5-8千/月", job.get("wage_cn").asString)
        assertEquals("1", job.get("distribution").asString)
        val mine = open(R.id.fragment_entrust_manager)
        waitUntil("my entrusted jobs") { mine.shows("Android开发工程师") && mine.shows("待审核") }
    }
}

/*
 * Robolectric tests that drive NewActivity as a user logged in before each test, opening it at a
 * navigation destination and then acting only through views found by their shown text or id. Each
 * check covers both what the screen shows and what the server returns from call(). openAt builds
 * the activity and waits out its loading dialog. tap and tapInDialog find an exactly matching
 * visible TextView and click it or its nearest listening ancestor. toast waits for a toast and
 * then clears it, and pick answers the activity's last started-for-result intent with a freshly
 * written PNG.
 */
package com.cn.zenvalio.jhrcw

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J28-J40: the seeker's online resume, its sections, tags, intentions, status, attachment and photos. */
@Config(qualifiers = "w400dp-h2400dp")
class ResumeTest : AppTest() {
    /**
     * Reassigned by every openAt; all view helpers read through it, so a test must call openAt
     * before using them.
     */
    private lateinit var screen: NewActivity

    @Before
    fun seeker() {
        // Runs before each test, so every test starts from the same logged-in user.
        loginAs("13800000003", 2)
        // Grants storage and location permissions up front, so permission checks on those screens
        // pass without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun openAt(dest: Int, args: Bundle? = null) {
        // The destination id travels as the "id" extra, and optional arguments as the "bundle"
        // extra.
        val intent = Intent(app, NewActivity::class.java).putExtra("id", dest)
        if (args != null) intent.putExtra("bundle", args)
        // setup() takes the activity through create, start and resume; settle then waits until no
        // progress dialog is showing.
        screen = Robolectric.buildActivity(NewActivity::class.java, intent).setup().get()
        settle()
    }

    private fun root(): View = screen(screen).requireView()
    private fun shows(text: String) = try {
        // Matches by substring, unlike find, which needs the exact text. On timeout it rethrows
        // with every shown text so the failure shows what was on screen.
        waitUntil(text) { texts(root()).any { text in it } }
    } catch (e: AssertionError) {
        throw AssertionError("no '$text' in ${texts(root())}")
    }

    /**
     * Returns the first visible TextView whose text equals the given text, in the
     * parent-before-children order of all().
     */
    private fun find(root: View, text: String) = all(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Clicks the view, or its nearest ancestor that listens. */
    private fun click(view: View) {
        var v: View? = view
        // Climbs from a label to the first ancestor with a click listener, for example a row
        // layout that wraps its title; if none has one, v!! throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        // Runs the work posted by the click before the test goes on.
        idle()
    }

    /** Taps the shown text (or the nearest ancestor that listens). */
    private fun tap(text: String, root: View = root()) {
        // Waits for loading first, so the lookup does not run against a screen that is still
        // filling in.
        settle()
        click(find(root, text) ?: throw AssertionError("no '$text' in ${texts(root)}"))
    }

    /**
     * Searches the newest dialog's decor view instead of the fragment, because dialog views are
     * not under root().
     */
    private fun tapInDialog(text: String) = tap(text, latestDialog()!!.window!!.decorView)

    /** Waits for the screen's loading to end. */
    private fun settle() = waitUntil("loading") { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }

    /** The list row that shows the text. */
    private fun rowOf(text: String): View {
        var v = find(root(), text)!!
        // Stops at the direct child of the RecyclerView, the row's item view, so callers can look
        // up ids within that row only.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Waits for the toast, then forgets it (a later one of the same text is a new toast). */
    /** The editor saved, and the resume shows again. */
    private fun savedAndBack() {
        toast("保存成功")
        // Polls because navigation back to the resume can come after the toast.
        waitUntil("back") { screen.destination() == R.id.resume_fragment }
    }

    private fun toast(text: String) {
        waitUntil("toast $text") { ShadowToast.getTextOfLatestToast()?.toString() == text }
        // Clearing the toast record means a second toast with the same text must actually be shown
        // again to satisfy a later wait.
        ShadowToast.reset()
    }
    /**
     * Keeps only visible EditTexts in tree order; fill, first() and last() depend on that order.
     */
    private fun inputs() = all(root()).filterIsInstance<EditText>().filter { it.isShown }
    /**
     * Depth-first walk that lists a view before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Reads the resume straight from the server, so the assertions do not depend on what the UI
     * shows.
     */
    private fun resume() = call("user", "resume").getAsJsonObject("data")

    /** An image file and the picker's answer choosing it, given to the screen's last picker. */
    private fun pick(name: String = "photo.png") {
        val file = File(app.cacheDir, name)
        // Writes a real 40x30 PNG into the cache dir, so the screen receives a readable file.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val asked = shadowOf(screen).nextStartedActivityForResult
        // Answers the most recent activity started for result with RESULT_OK and the file's URI;
        // if nothing was started, asked is null and this throws.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle(50)
    }

    @Test
    fun resumeShowsCompletenessAndSelfDescription() {
        openAt(R.id.resume_fragment)
        shows("张华")
        shows("完整度0%")
        tap("个人优势")
        assertEquals(R.id.edittext_fragment, screen.destination())
        tap("确定")
        // An empty self-description is refused before any save.
        toast("请填写个人优势")
        inputs().first().setText("五年安卓开发经验")
        tap("确定")
        savedAndBack()
        shows("五年安卓开发经验")
        // A saved description raises completeness from 0% to 10%.
        shows("完整度10%")
        assertEquals("五年安卓开发经验", resume().get("description").asString)
    }

    @Test
    fun resumeIsEntrustedAndTakenBack() {
        openAt(R.id.resume_fragment)
        tap("委托找工作")
        toast("设置成功")
        tap("取消委托")
        toast("设置成功")
        shows("委托找工作")
    }

    @Test
    fun basicInfoIsSavedWithAvatar() {
        app.setSP2String("invitation_code", "YQ8K2M") // as the seeker's 我的 tab stores it from member_info
        openAt(R.id.baseinfo)
        val name = view<EditText>(screen, R.id.name)
        waitUntil("prefill") { name.text.toString() == "张华" }
        // the code is copied though the clipboard held nothing before
        tap("YQ8K2M")
        toast("邀请码已复制到粘贴板")
        assertEquals("YQ8K2M", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString())
        tap("保存")
        // With the name prefilled but no sex chosen, saving is refused.
        toast("请选择性别")
        name.setText("李小明")
        settle()
        view<View>(screen, R.id.sex).performClick(); idle()
        tapInDialog("女")
        view<View>(screen, R.id.time).performClick(); idle()
        tapInDialog("确定")
        view<View>(screen, R.id.button1).performClick(); idle()
        tapInDialog("本科")
        view<View>(screen, R.id.button2).performClick(); idle()
        tapInDialog("1-3年")
        view<View>(screen, R.id.img).performClick(); idle()
        pick()
        // The avatar counts as uploaded once the stored avatar URL points at the test server.
        waitUntil("avatar") { app.user.avatars?.startsWith(server.url()) == true }
        tap("保存")
        toast("保存成功")
        val d = resume()
        // Choosing 女 is stored on the server as sex "2".
        assertEquals(listOf("李小明", "2", "本科", "1-3年"), listOf("fullname", "sex", "education_cn", "experience_cn").map { d.get(it).asString })
        assertEquals(app.user.avatars, d.get("logo").asString)
    }

    /** Fills a section's form: texts into its inputs, then the picker rows. */
    private fun fill(vararg texts: String) {
        // zip stops at the shorter side, so extra inputs keep their text and extra texts are
        // ignored.
        inputs().zip(texts).forEach { (e, t) -> e.setText(t) }
    }

    private fun startDate(row: String) {
        // Opens the row's date dialog and accepts its preset date.
        tap(row)
        tapInDialog("确定")
    }

    @Test
    fun educationIsAddedEditedAndDeleted() {
        openAt(R.id.resume_fragment)
        shows("教育经历")
        tap("教育经历")
        assertEquals(R.id.resume_more, screen.destination())
        tap("确定")
        toast("请填写学校名称")
        fill("南通大学", "软件工程")
        tap("取得学历"); tapInDialog("本科")
        startDate("入学时间")
        tap("毕业时间"); tapInDialog("至今")
        tap("确定")
        savedAndBack()
        shows("南通大学")
        tap("南通大学")
        // For an existing entry, button1 reads 删除 instead of acting as a plain button.
        assertEquals("删除", view<TextView>(screen, R.id.button1).text.toString())
        inputs().first().setText("南京大学")
        tap("确定")
        savedAndBack()
        shows("南京大学")
        assertEquals(listOf("南京大学"), resume().getAsJsonArray("education_list").map { it.asJsonObject.get("school").asString })
        tap("南京大学")
        tap("删除")
        tapInDialog("确定")
        toast("删除成功")
        // Polls the server because the delete finishes after the toast.
        waitUntil("deleted") { resume().getAsJsonArray("education_list").size() == 0 }
    }

    @Test
    fun workProjectTrainingLanguageAndCertificateEntriesAreAdded() {
        openAt(R.id.resume_fragment)
        for ((title, values) in listOf("工作经历" to listOf("示例科技", "安卓工程师", "负责App开发"),
                "项目经历" to listOf("招聘App", "组长", "从零搭建"), "培训经历" to listOf("某培训学校", "Kotlin", "协程"))) {
            shows(title)
            tap(title)
            fill(values[0], values[1])
            inputs().last().setText(values[2])
            // Work entries use 入职时间 and 离职时间; the others prefix the title's first two characters,
            // e.g. 项目经历 gives 项目开始时间.
            startDate(if (title == "工作经历") "入职时间" else title.take(2) + "开始时间")
            tap(if (title == "工作经历") "离职时间" else title.take(2) + "结束时间"); tapInDialog("至今")
            tap("确定")
            savedAndBack()
            shows(values[0])
        }
        tap("语言能力")
        tap("选择语种"); tapInDialog("英语")
        tap("熟悉程度"); tapInDialog("精通")
        tap("确定")
        toast("保存成功")
        shows("精通")
        tap("证书")
        // This name has 21 characters, one over the limit, so saving must fail with 小于20个字.
        fill("一二三四五六七八九十一二三四五六七八九十一")
        startDate("获得日期")
        tap("确定")
        toast("小于20个字")
        fill("英语六级")
        tap("确定")
        toast("保存成功")
        shows("英语六级")
        val d = resume()
        // Each of the five sections holds exactly one entry, and completeness then reads 50%.
        assertEquals(listOf(1, 1, 1, 1, 1), listOf("work", "project", "training", "language", "certificate").map { d.getAsJsonArray(it + "_list").size() })
        assertEquals("英语", d.getAsJsonArray("language_list")[0].asJsonObject.get("language_cn").asString)
        shows("完整度50%")
    }

    @Test
    fun tagsAreChosen() {
        openAt(R.id.resume_fragment)
        shows("个人标签")
        tap("个人标签")
        assertEquals(R.id.resume_tags, screen.destination())
        shows("吃苦耐劳")
        tap("吃苦耐劳")
        tap("确定")
        savedAndBack()
        shows("吃苦耐劳")
        assertEquals("吃苦耐劳", resume().get("tags").asString)
    }

    @Test
    fun jobHuntingStatusIsSet() {
        openAt(R.id.add_job)
        shows("0/3")
        settle()
        view<View>(screen, R.id.button2).performClick(); idle()
        tapInDialog("在职，考虑机会")
        toast("设置成功")
        // The server stores the chosen status as the "current" code "241".
        assertEquals("241", call("job", "job_expect").getAsJsonObject("data").get("current").asString)
        openAt(R.id.resume_fragment)
        shows("在职，考虑机会")
        tap("求职状态")
        tapInDialog("离职，随时到岗")
        toast("设置成功")
        shows("离职，随时到岗")
    }

    @Test
    fun jobIntentionIsAddedThroughThePickers() {
        openAt(R.id.add_job)
        shows("0/3")
        settle()
        view<View>(screen, R.id.button1).performClick(); idle()
        assertEquals(R.id.expect_job, screen.destination())
        settle()
        view<View>(screen, R.id.button2).performClick(); idle()
        // Submitting before picking an area is refused.
        toast("请选择工作区域")
        tap("工作区域")
        assertEquals(R.id.choose_city, screen.destination())
        tap("崇川区")
        // button2 confirms the picked district and returns to the form.
        view<View>(screen, R.id.button2).performClick(); idle()
        tap("期望职位")
        assertEquals(R.id.linked_choose, screen.destination())
        tap("Java开发")
        tap("期望行业")
        assertEquals(R.id.single_choose, screen.destination())
        tap("互联网")
        tap("保存")
        tap("选择薪资范围"); tapInDialog("5-8千")
        view<View>(screen, R.id.button2).performClick(); idle()
        toast("提交成功")
        waitUntil("back") { screen.destination() == R.id.add_job }
        shows("1/3")
        val e = call("job", "job_expect").getAsJsonObject("data").getAsJsonArray("lists")[0].asJsonObject
        assertEquals(listOf("崇川区", "Java开发", "互联网", "5-8千"), listOf("district_cn", "jobs_cn", "trade_cn", "wage_cn").map { e.get(it).asString })
    }

    @Test
    fun atMostThreeIntentions() {
        for (jobs in listOf("101", "102", "103"))
            // Adds three intentions directly through the API; each must answer code 100.
            assertEquals(100, call("job", "job_expect_add", "id", "", "nature", "62", "district", "12", "trade", "1", "wage", "2", "jobs_id", jobs).get("code").asInt)
        // A fourth is refused with the limit message, even though this request leaves out nature.
        assertEquals("最多添加3个求职意向", call("job", "job_expect_add", "id", "", "district", "12", "trade", "1", "wage", "2", "jobs_id", "201").get("msg").asString)
        openAt(R.id.add_job)
        shows("3/3")
        shows("[崇川区] 计算机软件")
        view<View>(screen, R.id.button1).performClick(); idle()
        // At 3/3 the add button only shows a toast and stays on the list.
        toast("最多添加三个")
        assertEquals(R.id.add_job, screen.destination())
        // Opens the third intention, whose jobs_id is "103"; deleting it must leave 101 and 102.
        tap("[3-5千] 软件测试")
        assertEquals(R.id.expect_job, screen.destination())
        settle()
        view<View>(screen, R.id.button1).performClick(); idle()
        tapInDialog("确定")
        toast("提交成功")
        waitUntil("back") { screen.destination() == R.id.add_job }
        shows("2/3")
        assertEquals(listOf("101", "102"), call("job", "job_expect").getAsJsonObject("data").getAsJsonArray("lists").map { it.asJsonObject.get("jobs_id").asString })
    }

    @Test
    fun attachmentResumeIsUploadedAndDeleted() {
        openAt(R.id.resume_fragment)
        shows("附件简历")
        view<View>(screen, R.id.file_upload).performClick(); idle()
        pick("cv.png")
        toast("上传成功")
        shows("cv.png")
        assertTrue(resume().getAsJsonObject("word_resume").get("path").asString.startsWith(server.url()))
        // Clicks the delete button inside the row that shows the uploaded file's name.
        rowOf("cv.png").findViewById<View>(R.id.button1).performClick(); idle()
        tapInDialog("删除")
        toast("删除成功")
        // After deletion the server returns word_resume as JSON null.
        waitUntil("gone") { resume().get("word_resume").isJsonNull }
    }

    @Test
    fun resumePhotosAreUploaded() {
        openAt(R.id.resume_fragment)
        shows("简历照片")
        tap("简历照片")
        assertEquals(R.id.resume_imgs, screen.destination())
        val grid = view<RecyclerView>(screen, R.id.recycleView)
        settle()
        // The grid fills in asynchronously, so this waits for its add-picture tile before clicking
        // it.
        waitUntil("grid") { all(grid).any { it.id == R.id.iv_select_pic } }
        click(all(grid).first { it.id == R.id.iv_select_pic })
        pick()
        tap("保存")
        savedAndBack()
        // The resume shows the photo count as 1张 after one upload.
        shows("1张")
        assertTrue(resume().getAsJsonArray("imgs")[0].asString.startsWith(server.url()))
    }

    @Test
    fun aRefusedAnswerShowsItsMessage() {
        // Opens the education editor as if for a saved entry with id 999, which the server does
        // not have. The delete is then refused with 记录不存在, and the editor stays open.
        openAt(R.id.resume_more, bundleOf("type" to 0, "title" to "教育经历", "id" to "999", "json" to
                """{"id":"999","school":"南通大学","speciality":"软件","education":"67","education_cn":"本科","startyear":"2015","startmonth":"9","todate":"1"}"""))
        tap("删除")
        tapInDialog("确定")
        toast("记录不存在")
        assertEquals(R.id.resume_more, screen.destination())
    }
}

/*
 * Exercises the seeker's Mine tab and the screens it opens, against seeded server data. open
 * builds the activity on a destination and stores it in activity, which screen, job4 and
 * destination read. mineTab also selects the fourth tab and waits until the profile has filled the
 * title. waitFor polls whatever screen is current for a text, because lists load asynchronously.
 * Server state is then checked directly with ask and app.user.token.
 */
package com.cn.zenvalio.jhrcw

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.cn.zenvalio.jhrcw.ui.fragment.main.Job4Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J41-J44, J47, J48, J59: the seeker's Mine tab and the screens it leads to. */
class MineTest : AppTest() {
    /**
     * Replaced by each call to open.
     */
    private lateinit var activity: NewActivity

    private fun open(id: Int): NewActivity {
        activity = Robolectric.buildActivity(NewActivity::class.java, Intent(app, NewActivity::class.java).putExtra("id", id)).setup().get()
        idle(100)
        return activity
    }

    private fun screen(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * The Mine fragment is looked up by its class name, used as its tag in the home screen.
     */
    private fun job4() = screen().childFragmentManager.findFragmentByTag(Job4Fragment::class.java.name)!!.requireView()

    /** The seeker's home, on its Mine tab once member_info has answered. */
    private fun mineTab(): View {
        open(R.id.main)
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_4
        val mine = job4()
        // The title stays empty until member_info answers, so a non-empty title means the profile
        // has loaded.
        waitUntil("member_info") { mine.findViewById<android.widget.TextView>(R.id.title).text.isNotEmpty() }
        return mine
    }

    /**
     * Reads screen() again on every poll, so it still works after a tap has navigated.
     */
    private fun waitFor(text: String) = waitUntil(text) { idle(50); viewWithText(screen().requireView(), text) != null }

    @Test
    fun dashboardCountsWhatTheSeekerDid() {
        // The seeded data gives this seeker one contact, interview, favourite and application, so
        // each counter reads "1".
        loginAs("13800000003", 2)
        val mine = mineTab()
        assertTrue(texts(mine).contains("张华"))
        for (id in listOf(R.id.text1, R.id.text2, R.id.text3, R.id.num)) assertEquals("1", mine.findViewById<android.widget.TextView>(id).text.toString())
        assertTrue(latestDialog()!!.isShowing) // no resume yet: the prompt to complete it
        // Loading the profile also saves new_msg to shared preferences and the name to the user
        // model.
        assertEquals(1, app.getSP2Int("new_msg"))
        assertEquals("张华", app.user.name)
    }

    @Test
    fun countersOpenMyContactsInterviewsAndApplications() {
        loginAs("13800000003", 2)
        call("user", "add_contact_log", "to_id", "1", "job_id", "2") // job 2 names its labels by dictionary id
        mineTab()
        // The resume prompt may or may not be showing, hence the safe call.
        latestDialog()?.dismiss()
        tap(job4().findViewById(R.id.text1))
        waitFor("Java开发工程师")
        // Job 2's labels show as names, so the dictionary ids were resolved.
        assertTrue(texts(screen().requireView()).containsAll(listOf("5-8千", "全职", "本科", "1-3年")))
        for ((counter, title) in listOf(R.id.text1 to "沟通过", R.id.num to "投递过", R.id.text2 to "面试")) {
            // Each counter has to be tapped on the home, so the loop goes back whenever the
            // previous tap left another screen showing.
            if (activity.destination() != R.id.main) activity.findNavController(R.id.nav_host).navigateUp().also { idle(100) }
            tap(job4().findViewById(counter))
            assertEquals(R.id.job_list, activity.destination())
            waitFor("仓库管理员")
            // Each list shows its own heading with the same seeded job.
            assertTrue(texts(screen().requireView()).containsAll(listOf(title, "南通样例物流有限公司", "5000-7000元/月")))
        }
        // After the loop the interviews list is showing, so this tap opens interview 1's page.
        tapText(screen().requireView(), "仓库管理员")
        assertEquals(R.id.web_fragment, activity.destination())
        assertTrue(screen().requireArguments().getString("url")!!.endsWith("pages/interview_detail?id=1"))
    }

    @Test
    fun favouritesListJobsAndAnEmptyEntrustTab() {
        loginAs("13800000003", 2)
        tap(mineTab().findViewById(R.id.text3))
        assertEquals(R.id.fragment_myfav, activity.destination())
        waitFor("仓库管理员")
        tapText(screen().requireView(), "仓库管理员")
        assertEquals(R.id.web_fragment, activity.destination())
        // The expected URL uses the favourite's id from the server list, with utype 2.
        val job = ask("job", "job_collect_list", "token", app.user.token!!)["data"].asJsonArray[0].asJsonObject["id"].asString
        assertTrue(screen().requireArguments().getString("url")!!.endsWith("pages/job_detail?id=$job&utype=2"))
        activity.findNavController(R.id.nav_host).navigateUp()
        waitFor("仓库管理员") // back from the job's page, the list shows again
        // The second tab has no entries.
        tapText(screen().requireView(), "热销收藏")
        waitFor("暂无数据")
    }

    @Test
    fun greetingIsChosenAddedAndDeleted() {
        loginAs("13800000002", 2)
        tapText(mineTab(), "打招呼语")
        assertEquals(R.id.hello_fragment, activity.destination())
        waitFor("期待与您沟通")
        // Choosing a preset stores it on the server and in app.user, as the following assertions
        // show.
        tapText(screen().requireView(), "期待与您沟通")
        waitUntil("chosen") { ShadowToast.getTextOfLatestToast() == "设置成功" }
        assertEquals("您好，我对这个职位很感兴趣，期待与您沟通", app.user.hello_content)
        val token = app.user.token!!
        assertEquals(app.user.hello_content, ask("user", "member_info", "token", token)["data"].asJsonObject["hello_text"].asJsonObject["content"].asString)

        tapText(screen().requireView(), "新增自定义打招呼语")
        // The dialog is a MaterialDialog, and its input field is filled directly.
        val dialog = latestDialog()!!
        (dialog as com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog).inputEditText!!.setText("你好，我明天可以面试")
        tapText(dialog.window!!.decorView, "保存")
        waitFor("我明天可以面试")
        // Climbs from the text to the first long-clickable ancestor, the row whose long press
        // opens the delete menu.
        screen().requireView().let { viewWithText(it, "我明天可以面试")!!.let { v -> var p: View = v; while (!p.isLongClickable) p = p.parent as View; p.performLongClick() } }
        tapText(latestDialog()!!.window!!.decorView, "删除")
        waitUntil("deleted") { idle(50); viewWithText(screen().requireView(), "我明天可以面试") == null && viewWithText(screen().requireView(), "期待与您沟通") != null }
        // Two greetings of utype 2 remain on the server once the custom one is deleted.
        assertEquals(2, ask("user", "hello_config", "token", token, "utype", "2")["data"].asJsonArray.size())
    }

    @Test
    fun recruiterGreetingIsWhatTheRecruiterInfoReads() {
        loginAs("13800000001", 1)
        // Opens the greeting screen directly, as the recruiter.
        open(R.id.hello_fragment)
        waitFor("我们正在招聘")
        tapText(screen().requireView(), "我们正在招聘")
        waitUntil("chosen") { ShadowToast.getTextOfLatestToast() == "设置成功" }
        val info = ask("user", "member_info_company", "token", app.user.token!!)["data"].asJsonObject
        // member_info_company returns the chosen greeting in the same hello_text shape.
        assertEquals("您好，我们正在招聘，方便聊聊吗？", info["hello_text"].asJsonObject["content"].asString)
    }

    @Test
    fun feedbackIsRefusedEmptyAndSentWithText() {
        loginAs("13800000002", 2)
        tapText(mineTab(), "意见反馈")
        assertEquals(R.id.feedback, activity.destination())
        // Empty feedback is refused without a request.
        tapText(screen().requireView(), "发布")
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast())
        screen().requireView().findViewById<EditText>(R.id.text).setText("登录页的按钮太小了")
        tapText(screen().requireView(), "发布")
        waitUntil("sent") { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // Feedback that was sent returns the app to the home.
        assertEquals(R.id.main, activity.destination())
    }

    @Test
    fun feedbackRefusedByTheServerKeepsTheText() {
        // With a token the server refuses, the submit fails and the feedback screen stays open.
        app.saveUserModel(com.cn.zenvalio.jhrcw.bean.UserModel(token = "expired"))
        open(R.id.feedback)
        screen().requireView().findViewById<EditText>(R.id.text).setText("无法登录")
        tapText(screen().requireView(), "发布")
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "提交失败" }
        assertEquals(R.id.feedback, activity.destination())
    }

    @Test
    fun customerServiceDialsTheServicePhone() {
        loginAs("13800000002", 2)
        // The number is read from shared preferences, and CALL_PHONE is granted so the tap can
        // start a call intent.
        app.setSP2String("service_phone", "400-000-0000")
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val mine = mineTab()
        tapText(mine, "联系客服")
        // With the permission granted, the app starts a tel: URI with the saved number.
        assertEquals("tel:400-000-0000", shadowOf(app).nextStartedActivity.data.toString())
        // the service banner offers the phone and WeChat service in a sheet
        tap(generateSequence(listOf(mine)) { l -> l.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().last { it is com.xuexiang.xui.widget.imageview.RadiusImageView && it.hasOnClickListeners() })
        tapText(latestDialog()!!.window!!.decorView, "拨打 400-000-0000")
        // The sheet's entry opens the dialer rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun systemNoticesShowAndClearTheUnreadCount() {
        loginAs("13800000003", 2)
        val token = app.user.token!!
        // The seeded notice is unread before the screen opens, and showing the notices list marks
        // it read on the server.
        assertEquals(1, ask("user", "member_info", "token", token)["data"].asJsonObject["new_msg"].asInt)
        open(R.id.system_info)
        waitFor("欢迎使用")
        assertEquals(0, ask("user", "member_info", "token", token)["data"].asJsonObject["new_msg"].asInt)
    }
}

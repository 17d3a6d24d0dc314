/*
 * Drives the messaging SDK's one-to-one chat screen and the app's messages tabs under Robolectric,
 * and checks what each side of a conversation sees. Setup goes through login, which pairs the
 * app's loginAs with an IM login. Many tests also call contacted, which records a contact on the
 * server for job 1. chat then opens the SDK chat activity for a peer IM id. Peer ids follow the
 * scheme in login: the recruiter's session is "1_1" and the seeker's is "2", so each side opens
 * the other's id. Views are found by walking window view trees for exact text, and waitUntil polls
 * for results that arrive asynchronously from the server and the IM.
 */
package com.cn.zenvalio.jhrcw

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.bean.ChatBean
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.ui.fragment.main.JobMain
import com.luck.picture.lib.rxbus2.RxBus
import com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss3Fragment
import com.cn.zenvalio.jhrcw.ui.fragment.boss.main.BossMain
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.R as ChatR
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J54-J58, J62, J112, J113: conversations, one-to-one chat, resume, interview and exchanges in a chat. */
class ChatTest : AppTest() {
    /**
     * Mobiles of the two seeded accounts most tests use: the recruiter logs in with role 1, the
     * seeker with role 2.
     */
    private val seeker = "13800000002"
    private val recruiter = "13800000001"

    /** Posts to the server as the member of [token] (what another device or screen did before). */
    /** Logs in on the server and on the IM as the app does (IM id: uid, plus "_1" for a recruiter). */
    private fun login(mobile: String, role: Int) {
        // The IM id below is read from app.user, so this server login must come first.
        loginAs(mobile, role)
        // A recruiter with uid 1 gets IM id "1_1" and a seeker with uid 2 gets "2", which are the
        // peer ids the tests pass to chat.
        val id = if (role == 1) app.user.uid + "_1" else app.user.uid!!
        // Both callbacks are empty, so a failed IM login is not reported here and would only show
        // later as missing messages.
        V2TIMManager.getInstance().login(id, "sig", object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) {}
        })
    }

    /** Both have IM accounts and the seeker has contacted the recruiter about job 1. */
    private fun contacted(who: String = seeker) {
        // The recruiter logs in first so that account has an IM identity; who logs in last, so
        // app.user is that seeker when the token is read below.
        login(recruiter, 1)
        login(who, 2)
        // Records a contact from the current user to member 1 about job 1;
        // withoutAContactTheChatHasNoJob shows the chat has no job when this record is absent.
        ask("user", "add_contact_log", "token", app.user.token!!, "to_id", "1", "job_id", "1")
    }

    private fun chat(with: String, name: String = ""): Activity {
        // chatId is the peer's IM id and chatName the header name; setup() takes the activity to
        // resumed, then idling lets its first loads settle.
        val intent = Intent(app, TUIC2CChatActivity::class.java).putExtra("chatId", with).putExtra("chatName", name)
        return Robolectric.buildActivity(TUIC2CChatActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * texts returns a collection, so this looks for an entry equal to text, not a substring of a
     * longer entry.
     */
    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).contains(text)

    /**
     * Idles after the click so the send has been processed before the caller asserts.
     */
    private fun send(activity: Activity, text: String) {
        activity.findViewById<EditText>(ChatR.id.chat_message_input).setText(text)
        activity.findViewById<View>(ChatR.id.send_btn).performClick()
        idle()
    }

    /**
     * Only direct children of the message list are checked, and each one checked before the match
     * is cast to TextView; first throws NoSuchElementException when no row has exactly text.
     */
    private fun row(activity: Activity, text: String): View {
        val list = activity.findViewById<android.view.ViewGroup>(ChatR.id.message_list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { (it as TextView).text.toString() == text }
    }

    @Test
    fun chattingOneToOneShowsTheJobAndReachesTheOtherSide() {
        contacted()
        // contacted left the seeker logged in, so the seeker opens the chat with the recruiter's
        // id.
        val chat = chat("1_1", "王经理")
        // The job title comes from the contact record and loads asynchronously, so it is polled
        // before the other header checks.
        waitUntil("job title") { shows(chat, "Android开发工程师") }
        assertTrue(shows(chat, "王经理"))
        assertTrue(shows(chat, "投简历"))
        send(chat, "您好，我想了解这个职位")
        assertTrue(shows(chat, "您好，我想了解这个职位"))

        // Switching to the recruiter replaces both app.user and the IM login; the recruiter then
        // opens the chat with id "2" and sees the same message with the recruiter's actions.
        login(recruiter, 1)
        val other = chat("2")
        waitUntil("job title") { shows(other, "Android开发工程师") }
        assertTrue(shows(other, "您好，我想了解这个职位"))
        assertTrue(shows(other, "求简历"))
        assertTrue(shows(other, "切换职位"))
    }

    @Test
    fun withoutAContactTheChatHasNoJob() {
        // Both IM accounts exist but no contact is recorded, so the chat has no job to show.
        login(recruiter, 1)
        login(seeker, 2)
        val chat = chat("1_1")
        // A fixed wait rather than waitUntil, because the expectation is that the title never
        // appears.
        idle(500)
        assertEquals(View.GONE, chat.findViewById<View>(ChatR.id.title).visibility)
        // With a job, button4 asks to send the resume (see theSeekerSendsHisResumeFromTheChat);
        // with no job it only shows this toast.
        chat.findViewById<View>(ChatR.id.button4).performClick()
        assertEquals("暂无沟通中的职位", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theConversationsListTheChatsAndTheNewApplications() {
        contacted()
        // The seeker applies for job 1 so the recruiter has one application notice; 100 is the
        // success code these tests expect from the server.
        assertEquals(100, ask("job", "resume_apply", "token", app.user.token!!, "job_id", "1").get("code").asInt)
        send(chat("1_1"), "您好，我已投递简历")

        // loginAs alone leaves the IM still logged in as the seeker, so the loginUser assertion
        // checks that opening the recruiter's home logs the IM in as "1_1".
        loginAs(recruiter, 1)
        val activity = start(R.id.boss_main)
        waitUntil("profile") { app.user.resume_num != null } // the notice row reads the profile the Mine tab loads
        assertEquals("1_1", V2TIMManager.getInstance().loginUser)
        val messages = messagesOf(activity, BossMain::class.java)
        // The list mixes the notice row, which counts applications, with the IM conversation,
        // whose last message is the seeker's.
        waitUntil("conversations") { texts(messages.requireView()).containsAll(listOf("应聘通知", "您有1则应聘通知，请尽快查看", "您好，我已投递简历")) }
        assertTrue(texts(messages.requireView()).contains("张华正在积极求职"))

        // button1 opens the notices list, which names the applicant and the job.
        messages.requireView().findViewById<View>(R.id.button1).performClick()
        waitUntil("notices") { texts(activity.window.decorView).contains("李明投递了您的职位：Android开发工程师") }
    }

    /** The messages tab of the host that is showing. */
    private fun messagesOf(activity: Activity, host: Class<out Fragment>, nav: Int = R.id.job_3): Boss3Fragment {
        // With nav 0 the bottom bar is left as it is.
        if (nav != 0) activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = nav
        idle()
        // Goes down three levels: the nav host's current screen, the one child of class host, and
        // the one Boss3Fragment inside it. single throws if either level has none or several.
        return (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host)!!
            .childFragmentManager.fragments.single { host.isInstance(it) }
            .childFragmentManager.fragments.filterIsInstance<Boss3Fragment>().single()
    }

    /**
     * Opens the app's activity on the navigation destination passed as the "id" extra, and idles
     * once it is resumed.
     */
    private fun start(destination: Int) = Robolectric.buildActivity(NewActivity::class.java,
        Intent(app, NewActivity::class.java).putExtra("id", destination)).setup().get().also { idle() }

    /** The list row (a RecyclerView child) that shows [text]. */
    private fun listRow(view: View, text: String): View? = when {
        // Depth-first, returns the first view that sits directly in a RecyclerView and whose
        // subtree shows text. null means no row matches.
        view.parent is RecyclerView && texts(view).contains(text) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listRow(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theSeekerSeesHisChatsInHisMessagesTabAndDeletesOne() {
        contacted()
        login(recruiter, 1)
        // The recruiter sends first, so the seeker's list has a conversation with a known last
        // message.
        send(chat("2"), "您好，方便聊聊吗")

        loginAs(seeker, 2)
        val activity = start(R.id.main)
        // As on the recruiter side, opening the home logs the IM in as the seeker, id "2".
        assertEquals("2", V2TIMManager.getInstance().loginUser)
        val messages = messagesOf(activity, JobMain::class.java)
        waitUntil("conversation") { texts(messages.requireView()).containsAll(listOf("您好，方便聊聊吗", "张华正在积极求职", "2位求职者正在积极求职")) }
        // A long press on the row opens the conversation menu, whose delete entry is then tapped
        // in the dialog.
        listRow(messages.requireView(), "您好，方便聊聊吗")!!.performLongClick()
        idle()
        findText(latestDialog()!!.window!!.decorView, "删除")!!.performClick()
        waitUntil("deleted") { !texts(messages.requireView()).contains("您好，方便聊聊吗") }
    }

    @Test
    fun theInteractionsListNewSeekersAndShowEmptyLists() {
        for (mobile in (13900001000L..13900001008L).map { it.toString() }) { // 11 seekers: more than the server's default page of 10
            ask("user", "send_sms", "mobile", mobile)
            // Each registration takes the code the test server recorded for that mobile's SMS
            // request, so send_sms has to come first.
            ask("user", "register", "mobile", mobile, "password", "123456", "code", server.smsCode(mobile)!!)
        }
        loginAs(recruiter, 1)
        val activity = start(R.id.boss_main)
        val messages = messagesOf(activity, BossMain::class.java)
        // With no chats, only the notice row shows, with its empty text.
        waitUntil("notices without chats") { texts(messages.requireView()).containsAll(listOf("应聘通知", "暂无应聘者")) }
        // The interactions tab starts empty for this recruiter.
        findText(messages.requireView(), "互动")!!.performClick()
        idle()
        waitUntil("empty") { texts(messages.requireView()).contains(app.getString(R.string.no_data)) }
        (findText(messages.requireView(), "新牛人")!!.parent as View).performClick()
        // The new-seekers list loads from the server; a row for one of the just-registered
        // accounts shows the first load has arrived.
        waitUntil("new seekers") { listRow(messages.requireView(), "用户1008") != null }
        val seekers = listRow(messages.requireView(), "用户1008")!!.parent as RecyclerView
        // The adapter holds all 11 entries, which is more than the server's default page of 10.
        assertEquals(11, seekers.adapter!!.itemCount)
        // Scrolling to the last position binds an older account's row, whose summary line is
        // checked next.
        seekers.scrollToPosition(10)
        idle()
        assertTrue(texts(listRow(messages.requireView(), "李明")!!).contains("1-3年 · 本科 · 8千以上"))
        // Tapping a seeker opens their profile in the web screen, with member id 2 in the URL.
        listRow(messages.requireView(), "李明")!!.performClick()
        idle()
        assertEquals(R.id.web_fragment, activity.findNavController(R.id.nav_host).currentDestination!!.id)
        assertEquals(Urls.h5Url + "pages/person_info?id=2",
            activity.findNavController(R.id.nav_host).currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun greetingManyCandidatesSendsTheGreetingUnderTheRecruitersName() {
        // The seeker needs an IM account to receive the greeting; loginAs then makes the recruiter
        // the app user.
        login(seeker, 2)
        loginAs(recruiter, 1)
        val activity = start(R.id.boss_main)
        idle(500)
        // The greeting is saved in the user model before the event that sends it is posted.
        app.saveUserModel(app.user.apply { hello_content = "您好，我们正在招聘" })
        // Posts a ChatBean holding the seeker's IM id "2" on the RxBus, and the recruiter's home
        // is expected to greet each listed id.
        RxBus.getDefault().post(ChatBean(mutableListOf("2")))
        // nav 0 keeps the tab the home is already on.
        val messages = messagesOf(activity, BossMain::class.java, 0)
        waitUntil("greeting") { texts(messages.requireView()).contains("您好，我们正在招聘") }
        // the seeker sees it under the recruiter's IM name, which the recruiter's app keeps in sync
        loginAs(seeker, 2)
        // Opening the seeker's home logs the IM in as the seeker, whose inbox must show the
        // recruiter's name with the greeting.
        val inbox = messagesOf(start(R.id.main), JobMain::class.java)
        waitUntil("greeting received") { texts(inbox.requireView()).containsAll(listOf("王经理", "您好，我们正在招聘")) }
    }

    @Test
    fun thePhoneIsExchangedOnRequest() {
        contacted()
        login(recruiter, 1)
        // The recruiter taps button2 in the chat with the seeker, which puts the phone exchange
        // request into the chat as a message.
        chat("2").findViewById<View>(ChatR.id.button2).performClick()
        idle()

        login(seeker, 2)
        val chat = chat("1_1")
        // The first tap is refused because the saved seeker has no phone; after the mobile is
        // saved in the user model, the second tap sends the number.
        row(chat, "申请交换您的电话").performClick()
        idle()
        assertEquals("请先维护个人电话", ShadowToast.getTextOfLatestToast())
        app.saveUserModel(app.user.apply { mobile = seeker })
        row(chat, "申请交换您的电话").performClick()
        idle()
        assertTrue(shows(chat, "我的电话：$seeker"))

        login(recruiter, 1)
        // The recruiter's side of the chat shows the seeker's number too.
        assertTrue(shows(chat("2"), "我的电话：$seeker"))
    }

    @Test
    fun theSeekerWithoutResumeIsSentToWriteOne() {
        // A third seeker, expected to have no resume, makes the contact and stays logged in.
        contacted("13800000003")
        val chat = chat("1_1")
        waitUntil("job title") { shows(chat, "Android开发工程师") }
        chat.findViewById<View>(ChatR.id.button4).performClick()
        // latestDialog can be null until the tip appears, so the safe call is compared with true.
        waitUntil("tip") { latestDialog()?.let { texts(it.window!!.decorView).contains("您的简历还不完整，请先完善简历") } == true }
        // Logs the recruiter in on the server only, to read apply_num; it stays 0 because no
        // resume was sent.
        assertEquals(0, ask("user", "apply_num", "token", ask("user", "passlogin", "token", "", "mobile", recruiter, "password", "123456")
            .getAsJsonObject("data").get("token").asString).get("data").asInt)
    }

    /**
     * The tall-screen qualifier gives the RecyclerView room to lay out the rows this test reaches
     * by child index.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun anInterviewIsOfferedForAnApplication() {
        contacted()
        login(recruiter, 1)
        val chat = chat("2")
        waitUntil("job title") { shows(chat, "Android开发工程师") }
        // button5 offers an interview; with no application for the job, it only warns.
        chat.findViewById<View>(ChatR.id.button5).performClick()
        waitUntil("warning") { ShadowToast.getTextOfLatestToast() == "暂未获取到该职位的简历信息" }

        // The seeker applies through the server with a separate token, which leaves the app logged
        // in as the recruiter.
        val seekerToken = ask("user", "passlogin", "token", "", "mobile", seeker, "password", "123456").getAsJsonObject("data").get("token").asString
        assertEquals(100, ask("job", "resume_apply", "token", seekerToken, "job_id", "1").get("code").asInt)
        chat.findViewById<View>(ChatR.id.button5).performClick()
        // The second tap starts the invitation screen; its intent names the destination and
        // carries the applicant in a bundle.
        val invite = nextStarted("invitation screen")
        assertEquals(R.id.ask_resume, invite.getIntExtra("id", 0))
        assertEquals("李明", invite.getBundleExtra("bundle")!!.getString("name"))

        // The recruiter's name and mobile are saved before the form opens, and the name reappears
        // in the seeker's notice checked at the end.
        app.saveUserModel(app.user.copy(name = "王经理").apply { mobile = recruiter })
        val screen = Robolectric.buildActivity(NewActivity::class.java, invite).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.recycleView)
        // 7 rows is the full form; the extra idle lets them bind before their texts are read.
        waitUntil("rows") { rows.adapter?.itemCount == 7 }
        idle(100)
        assertTrue(texts(rows).containsAll(listOf("李明", "1-3年 · 本科 · 8千以上", "Android开发工程师")))
        // Submitting before a time is picked is refused.
        screen.findViewById<View>(R.id.button2).performClick()
        assertEquals("请选择面试时间", ShadowToast.getTextOfLatestToast())
        // Row 3 holds the address input; row 2 opens the time picker, which is confirmed in its
        // dialog.
        rows.getChildAt(3).findViewById<EditText>(R.id.input).setText("南通市崇川区工农路1号")
        rows.getChildAt(2).performClick()
        idle()
        findText(latestDialog()!!.window!!.decorView, "确定")!!.performClick()
        idle()
        screen.findViewById<View>(R.id.button2).performClick()
        waitUntil("submitted") { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // Success also posts a message into the chat, still open from before, and stores a notice
        // for the seeker on the server.
        waitUntil("chat message") { shows(chat, "面试邀请已发送") }
        val notices = ask("index", "message", "token", seekerToken).getAsJsonArray("data")
        assertTrue(notices.any { it.asJsonObject.get("message").asString.startsWith("您收到了王经理的面试邀请：Android开发工程师") })
    }

    @Test
    fun theRecruiterSwitchesTheJobDiscussed() {
        contacted()
        login(recruiter, 1)
        val chat = chat("2")
        // Switching job starts the job list with type 5 and the seeker's IM id in its bundle.
        val switch = findText(chat.window.decorView, "切换职位")!!
        switch.performClick()
        val next = shadowOf(chat).nextStartedActivity
        assertEquals(R.id.job_list, next.getIntExtra("id", 0))
        assertEquals(5, next.getBundleExtra("bundle")!!.getInt("type"))
        assertEquals("2", next.getBundleExtra("bundle")!!.getString("id"))

        // Robolectric only records started activities, so the recorded intent is built into a new
        // activity here.
        val jobs = Robolectric.buildActivity(NewActivity::class.java, next).setup().get()
        waitUntil("jobs") { listRow(jobs.window.decorView, "委托招聘Java工程师") != null }
        listRow(jobs.window.decorView, "委托招聘Java工程师")!!.performClick()
        idle()
        // The chosen job has to be confirmed in a dialog before the switch is sent.
        findText(latestDialog()!!.window!!.decorView, "确定")!!.performClick()
        waitUntil("switched") { ShadowToast.getTextOfLatestToast() == "切换成功" }
        waitUntil("chat message") { shows(chat, "切换沟通职位：委托招聘Java工程师") }
        row(chat, "切换沟通职位：委托招聘Java工程师").performClick() // the message's tap refreshes the job discussed
        waitUntil("new job") { chat.findViewById<TextView>(ChatR.id.title).text.toString() == "委托招聘Java工程师" }
    }

    @Test
    fun theSeekerSendsHisResumeFromTheChat() {
        contacted()
        val chat = chat("1_1")
        waitUntil("job title") { shows(chat, "Android开发工程师") }
        // With the job shown, button4 asks to confirm sending the resume for that job.
        chat.findViewById<View>(ChatR.id.button4).performClick()
        waitUntil("confirm") { latestDialog()?.let { texts(it.window!!.decorView).contains("确定发送简历到Android开发工程师的职位吗？") } == true }
        findText(latestDialog()!!.window!!.decorView, "确定")!!.performClick()
        waitUntil("sent") { shows(chat, "简历已发送") }
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
        // The recruiter's apply_num becomes 1, against 0 in
        // theSeekerWithoutResumeIsSentToWriteOne.
        assertEquals(1, ask("user", "apply_num", "token", ask("user", "passlogin", "token", "", "mobile", recruiter, "password", "123456")
            .getAsJsonObject("data").get("token").asString).get("data").asInt)
    }

    /**
     * Depth-first, returns the first TextView whose whole text equals text. Buttons are TextViews,
     * so labelled buttons are found too. Returns null when nothing matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}

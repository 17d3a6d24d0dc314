/*
 * Robolectric tests of web_fragment: each test opens it with a "url" and a "pageType", checks the
 * URL the WebView actually loaded, then stands in for the page's JavaScript through
 * web.bridge(...). The app's answers are checked as title bar actions, dialogs, evaluated
 * JavaScript, navigation and started activities. config loads the base configuration before each
 * test and waits until it is stored, because several page URLs come from those preferences. The
 * activity field holds the most recently opened screen, and titleBar and actions read from it.
 */
package com.cn.zenvalio.jhrcw

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.navigation.findNavController
import com.cn.zenvalio.jhrcw.net.HttpTool
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.tools.ViewTool
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity
import com.xuexiang.xui.widget.actionbar.TitleBar
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J11, J20-J22, J24, J45, J46, J49, J107: the web page screen, the pages the app opens in it and its JS bridge. */
class WebPageTest : AppTest() {
    /**
     * Replaced by every open() call, so titleBar() and actions() always read the latest screen.
     */
    private lateinit var activity: NewActivity

    @Before
    fun config() {
        // The config arrives asynchronously, so the test waits until h5_site is stored before any
        // URL read from the preferences is used.
        HttpTool.loadBase()
        waitUntil("app_config") { app.getSP2String("h5_site").isNotEmpty() }
    }

    /** Opens web_fragment as the app navigates to it. */
    private fun open(url: String, pageType: Int = 0): WebView {
        // "pageType" 1 is the agreement case, where the bottom agree and disagree buttons show.
        val bundle = Bundle().apply { putString("url", url); putInt("pageType", pageType) }
        val intent = Intent(app, NewActivity::class.java).putExtra("id", R.id.web_fragment).putExtra("bundle", bundle)
        activity = Robolectric.buildActivity(NewActivity::class.java, intent).setup().get()
        idle()
        assertEquals(R.id.web_fragment, activity.findNavController(R.id.nav_host).currentDestination!!.id)
        return firstShown(activity.window.decorView, WebView::class.java)!!
    }

    private fun titleBar() = firstShown(activity.window.decorView, TitleBar::class.java)!!

    /**
     * The title bar's third child holds the actions the page added, listed here in their order.
     */
    private fun actions() = (titleBar().getChildAt(2) as LinearLayout).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }

    @Test
    fun agreeingToTheShareAgreementEnablesEntrusting() {
        val web = open(app.getSP2String("xieyi_share"), 1)
        // Not logged in, the loaded URL gets an empty token, and the app's version code is
        // appended to the page's own URL.
        assertEquals(server.url() + "h5/pages/xieyi_share?token=&version=" + ViewTool.getVersionCode(app), shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomll).visibility)
        activity.findViewById<View>(R.id.btn_disagree).performClick()
        idle()
        // Disagreeing leaves entrust_dialog at 0. Agreeing sets it to 1 and closes the screen.
        assertEquals(0, app.getSP2Int("entrust_dialog"))

        open(app.getSP2String("xieyi_share"), 1)
        activity.findViewById<View>(R.id.btn_agree).performClick()
        idle()
        assertEquals(1, app.getSP2Int("entrust_dialog"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherPagesHaveNoAgreementButtons() {
        open(Urls.h5Url + "pages/company_detail?id=1")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomll).visibility)
    }

    @Test
    fun aJobPageSetsItsTitleAndItsFavouriteStar() {
        loginAs("13800000002", 2)
        val web = open(Urls.h5Url + "pages/job_detail?id=1&utype=2")
        // The token and version are appended after the page's own query with "&".
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(server.url() + "h5/pages/job_detail?id=1&utype=2&token=" + app.user.token + "&version="))
        web.bridge("setTitle", "{\"title\":\"Android开发工程师\"}")
        assertEquals("Android开发工程师", titleBar().title.toString())

        web.bridge("fav", "{\"is_collect\":0}")
        val star = actions().single() as ImageView
        assertEquals(R.mipmap.icon_fav_no, shadowOf(star.drawable).createdFromResId)
        star.performClick()
        assertEquals("favCall()", shadowOf(web).lastEvaluatedJavascript)
        web.bridge("favCallback", "{\"is_collect\":1}")
        assertEquals(R.mipmap.icon_fav_yes, shadowOf((actions().single() as ImageView).drawable).createdFromResId)
        // A fav message without is_collect still leaves exactly one action, so repeated fav
        // messages do not stack stars.
        web.bridge("fav", "{}")
        assertEquals(1, actions().size)
    }

    @Test
    fun thePageGetsTheUserOrALoginPrompt() {
        val web = open(Urls.h5Url + "pages/job_fair?name=&mobile=")
        web.bridge("getUserInfo")
        // Without a login, getUserInfo gets a login prompt instead of user data.
        assertTrue(texts(latestDialog()!!.window!!.decorView).contains("请先登录"))

        loginAs("13800000002", 2)
        app.saveUserModel(app.user.copy(name = "李明").apply { mobile = "13800000002" })
        // The integral_mall URL already carries a query, so the token is joined with "&".
        val page = open(app.getSP2String("integral_mall") + "&token=" + app.user.token)
        val mall = Uri.parse(shadowOf(page).lastLoadedUrl)
        assertEquals("/h5/pages/mall", mall.path)
        assertEquals(app.user.token, mall.getQueryParameter("token"))
        page.bridge("getUserInfo")
        // The page receives the user as a setUserInfo(...) call with name, phone and uid.
        assertEquals("setUserInfo({\"name\":\"李明\",\"phone\":\"13800000002\",\"uid\":\"2\"})", shadowOf(page).lastEvaluatedJavascript)
    }

    @Test
    fun theAboutAndLicencePagesAndThePrivacyPolicyOpen() {
        for (url in listOf(Urls.h5Url + "pages/about", Urls.h5Url + "pages/rlzyz", app.getSP2String("xieyi_member"))) {
            // These URLs have no query, so the app starts its own with "?token=". The policy URL
            // below already has a query, so the token follows "&".
            assertTrue(shadowOf(open(url)).lastLoadedUrl.startsWith("$url?token="))
        }
        val policy = app.getSP2String("protocol")
        val loaded = shadowOf(open(policy)).lastLoadedUrl
        assertTrue(loaded.startsWith("$policy&token="))
        // Fetches the loaded URL from the test server with OkHttp, to check it serves the privacy
        // policy page.
        val page = OkHttpClient().newCall(Request.Builder().url(loaded).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("<title>隐私政策</title>"))
    }

    @Test
    fun aKeyOtherThanBackLeavesThePageOpen() {
        open(Urls.h5Url + "pages/about")
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        idle()
        assertFalse(activity.isFinishing)
        assertEquals(R.id.web_fragment, activity.findNavController(R.id.nav_host).currentDestination!!.id)
    }

    /**
     * Logs into the IM SDK and ignores the result. An id logged in here counts as an existing IM
     * account, so tests log in the other party first and the current user last.
     */
    private fun imLogin(id: String) = V2TIMManager.getInstance().login(id, "sig", object : V2TIMCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, desc: String?) {}
    })

    @Test
    fun chattingWithTheRecruiterOpensTheChatAndLogsTheContact() {
        imLogin("1_1")
        loginAs("13800000002", 2)
        imLogin("2")
        val web = open(Urls.h5Url + "pages/job_detail?id=1&utype=2")
        web.bridge("chatHR", "{\"id\":\"1\",\"name\":\"王经理\",\"job_id\":\"1\"}")
        // The chat goes to TUIC2CChatActivity with the recruiter's IM id "1_1", his name, and
        // firstFlag set for a first contact.
        val chat = nextStarted("chat")
        assertEquals(TUIC2CChatActivity::class.java.name, chat.component!!.className)
        assertEquals("1_1", chat.getStringExtra("chatId"))
        assertEquals("王经理", chat.getStringExtra("chatName"))
        assertTrue(chat.getBooleanExtra("firstFlag", false))

        // the contact is logged: the next chat is no first one
        web.bridge("chatHR", "{\"id\":\"1\",\"name\":\"王经理\",\"job_id\":\"1\"}")
        assertFalse(nextStarted("second chat").getBooleanExtra("firstFlag", true))
    }

    @Test
    fun aRecruiterChatsWithASeekerFromHisPage() {
        imLogin("2")
        loginAs("13800000001", 1)
        imLogin("1_1")
        val web = open(Urls.h5Url + "pages/person_info?id=2")
        web.bridge("chatJobSeeker", "{\"id\":\"2\",\"name\":\"李明\",\"job_id\":\"1\"}")
        val chat = nextStarted("chat")
        assertEquals("2", chat.getStringExtra("chatId"))
        assertTrue(chat.getBooleanExtra("firstFlag", false))
    }

    @Test
    fun aChatNeedsTheRecruitersImAccountAndAValidLogin() {
        loginAs("13800000002", 2)
        imLogin("2")
        val web = open(Urls.h5Url + "pages/job_detail?id=1&utype=2")
        web.bridge("chatHR", "{\"id\":\"1\",\"name\":\"王经理\",\"job_id\":\"1\"}")
        // The recruiter's IM id "1_1" has not logged in yet in this test, so a dialog is shown
        // instead of the chat.
        assertTrue(texts(latestDialog()!!.window!!.decorView).contains("对方暂未开通IM账号，请等待对方开通后再试！"))

        imLogin("1_1")
        imLogin("2")
        // With the token replaced, the chat request is refused: a login toast is shown and no
        // activity is started.
        app.saveUserModel(app.user.copy(token = "expired"))
        web.bridge("chatHR", "{\"id\":\"1\",\"name\":\"王经理\",\"job_id\":\"1\"}")
        waitUntil("message") { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /**
     * Unlike the visibility-aware search in SeekerHomeTest, this also matches views that are not
     * visible.
     */
    private fun findText(view: View, text: String): View? = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun thePageAddsActionsThatOpenTheComplaintAndRatingScreensAndTheMaps() {
        loginAs("13800000002", 2)
        var web = open(Urls.h5Url + "pages/company_detail?id=1")
        // On a company page, complain adds one action that opens the complaint screen with "type"
        // 1. SeekerHomeTest reports a job with "type" 2.
        web.bridge("complain", "{\"id\":\"1\"}")
        actions().single().performClick()
        idle()
        val nav = activity.findNavController(R.id.nav_host)
        assertEquals(R.id.complain, nav.currentDestination!!.id)
        assertEquals(1, nav.currentBackStackEntry!!.arguments!!.getInt("type"))
        assertEquals("1", nav.currentBackStackEntry!!.arguments!!.getString("id"))

        web = open(Urls.h5Url + "pages/job_detail?id=1&utype=2")
        // judge passes its "type" through unchanged, so the rating screen gets the string "2".
        web.bridge("judge", "{\"id\":\"1\",\"type\":\"2\"}")
        actions().single().performClick()
        idle()
        assertEquals(R.id.judge_fragment, activity.findNavController(R.id.nav_host).currentDestination!!.id)
        assertEquals("2", activity.findNavController(R.id.nav_host).currentBackStackEntry!!.arguments!!.getString("type"))

        web = open(Urls.h5Url + "pages/company_detail?id=1")
        // The navigation message opens a dialog that lists three map apps to choose from.
        web.bridge("navigation", "{\"lat\":32.0,\"lng\":120.9,\"address\":\"南通\"}")
        assertTrue(texts(latestDialog()!!.window!!.decorView).containsAll(listOf("百度", "高德", "腾讯")))
    }

    @Test
    fun sendingTheResumeFromAJobPageAsksForAResumeFirst() {
        // This account's resume is incomplete, so sending it leads to the prompt to complete it.
        loginAs("13800000003", 2)
        val web = open(Urls.h5Url + "pages/job_detail?id=1&utype=2")
        web.bridge("sendResume", "{\"job_id\":\"1\"}")
        waitUntil("tip") { latestDialog()?.let { texts(it.window!!.decorView).contains("您的简历还不完整，请先完善简历") } == true }
        findText(latestDialog()!!.window!!.decorView, "去维护")!!.performClick()
        idle()
        assertEquals(R.id.resume_fragment, activity.findNavController(R.id.nav_host).currentDestination!!.id)
    }
}

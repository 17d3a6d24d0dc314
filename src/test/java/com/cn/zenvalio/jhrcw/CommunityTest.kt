/*
 * Checks the seeker's community tab against the test server: feed tabs, paging, likes, publishing
 * and answering questions. Content is mostly created directly on the server with a token from
 * tokenOf. community then opens the seeker's home on its second tab, and page selects a pager tab
 * and waits for a text in it. screen returns the nav host's current fragment, so it changes as
 * taps navigate. activity must be set, by community or by the test, before screen, job2 or
 * destination are used. feed reads the server's list for a show_type to confirm what the UI did.
 */
package com.cn.zenvalio.jhrcw

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.ui.fragment.main.Job2Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** J50-J53: the community feed, likes, publishing and answering. */
class CommunityTest : AppTest() {
    /**
     * Set by community or by a test that builds its own activity; screen reads it.
     */
    private lateinit var activity: NewActivity

    /**
     * Logs an account in on the server only, leaving app.user unchanged, and returns its token;
     * the accounts used here share this password.
     */
    private fun tokenOf(mobile: String) = ask("user", "passlogin", "mobile", mobile, "password", "123456")["data"].asJsonObject["token"].asString

    /** The recruiter publishes an article, a knowledge point and a question. */
    private fun othersPublish(): String {
        val boss = tokenOf("13800000001")
        // Types 1, 2 and 3 are posted once each. Tab 1 shows the type 2 and type 3 items, tab 2
        // shows type 2 without the question, and tab 3 shows the type 3 question.
        ask("sns", "add", "token", boss, "type", "1", "title", "面试前要准备什么", "content", "简历、作品和问题")
        ask("sns", "add", "token", boss, "type", "2", "title", "五险一金是什么", "content", "养老、医疗、失业、工伤、生育保险和公积金")
        ask("sns", "add", "token", boss, "type", "3", "title", "应届生如何谈薪资", "content", "第一次找工作")
        return boss
    }

    /**
     * Returns the data array of the first page, up to ten items, of showType as seen by the member
     * of token.
     */
    private fun feed(showType: Int, token: String): JsonArray =
        ask("sns", "lists", "token", token, "page", "1", "limit", "10", "show_type", "$showType")["data"].asJsonArray

    /**
     * The fragment of the current destination; throws if the host has none.
     */
    private fun screen(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** The community tab of the seeker's home. */
    private fun community(): View {
        // Idles after creating the activity and again after switching tabs, so the tab fragment
        // exists before job2 looks it up.
        activity = Robolectric.buildActivity(NewActivity::class.java, Intent(app, NewActivity::class.java).putExtra("id", R.id.main)).setup().get()
        idle(100)
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_2
        idle(100)
        return job2()
    }

    /**
     * The tab fragment is looked up by its class name, used as its tag inside the home screen.
     */
    private fun job2() = screen().childFragmentManager.findFragmentByTag(Job2Fragment::class.java.name)!!.requireView()

    /** The page of tab [index], once it shows [text]. */
    private fun page(tab: View, index: Int, text: String): View {
        // Pages are found by a tag equal to the index as a string. The pager may not have created
        // the page yet, so the lookup is repeated after each idle until the page holds text.
        val pager = tab.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = index
        var page: View? = null
        waitUntil(text) {
            idle(50)
            page = pager.findViewWithTag<View>("$index")
            page != null && viewWithText(page!!, text) != null
        }
        return page!!
    }

    @Test
    fun feedTabsShowPostsByShowType() {
        othersPublish()
        loginAs("13800000002", 2)
        val tab = community()
        page(tab, 1, "应届生如何谈薪资") // newest first
        // Tab 1 also lists the type 2 item.
        page(tab, 1, "养老、医疗")
        val good = page(tab, 2, "养老、医疗")
        // Tab 2 leaves the question out.
        assertTrue(viewWithText(good, "应届生如何谈薪资") == null)
        val waiting = page(tab, 3, "应届生如何谈薪资")
        assertTrue(texts(waiting).contains("已有0个回答"))
        // Tapping a question opens its detail in the web screen, with the question id in the URL.
        tapText(waiting, "应届生如何谈薪资")
        assertEquals(R.id.web_fragment, activity.destination())
        assertTrue(screen().requireArguments().getString("url")!!.contains("pages/ask_detail?id="))
    }

    @Test
    fun theFeedPagesOnAtTheEndOfTheList() {
        val boss = tokenOf("13800000001")
        // Eleven posts are one more than the ten-item page the app loads first.
        for (i in 1..11) ask("sns", "add", "token", boss, "type", "1", "title", "第${i}篇", "content", "内容")
        loginAs("13800000002", 2)
        val list = page(community(), 1, "第11篇").findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)
        waitUntil("first page") { idle(50); list.adapter!!.itemCount == 10 }
        list.scrollBy(0, 100_000)
        idle(50)
        // a pull up at the end of the list loads the next page
        val smart = list.parent as View
        // A down at y 200 followed by moves to 120 and 60 is a 140 px upward drag, sent to the
        // list's parent rather than the list.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 60f))
            smart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        waitUntil("second page") { idle(50); list.adapter!!.itemCount == 11 }
        // Newest comes first, so "第1篇" is last; scrolling until it shows proves both pages are
        // listed.
        waitUntil("last row") { list.scrollBy(0, 100_000); idle(50); viewWithText(list, "第1篇") != null }
    }

    @Test
    fun likeAndUnlikeCountOnTheServer() {
        othersPublish()
        loginAs("13800000002", 2)
        val page = page(community(), 1, "应届生如何谈薪资")
        // Re-finds the counter on each call by walking up from the question title to the first
        // ancestor with a thumb view, because the row can be rebound after a like.
        val thumb = { generateSequence(viewWithText(page, "应届生如何谈薪资")) { it.parent as? View }.first { it.findViewById<View>(R.id.thumb) != null }.findViewById<TextView>(R.id.thumb) }
        tap(thumb())
        waitUntil("liked") { idle(50); thumb().text.toString() == "1" }
        // The server reports this member's like on the first item of show_type 2.
        val question = feed(2, app.user.token!!)[0].asJsonObject
        assertEquals(1, question["is_like"].asInt)
        assertEquals("1", question["like_num"].asString)
        tap(thumb())
        waitUntil("unliked") { idle(50); thumb().text.toString() == "0" }
        assertEquals("0", feed(2, app.user.token!!)[0].asJsonObject["like_num"].asString)
        // liking twice is refused by the server
        ask("sns", "like", "token", app.user.token!!, "sns_id", question["id"].asString)
        assertEquals("您已点过赞", ask("sns", "like", "token", app.user.token!!, "sns_id", question["id"].asString)["msg"].asString)
    }

    @Test
    fun aPublishedArticleShowsInMyFeed() {
        loginAs("13800000002", 2)
        val tab = community()
        // The floating button opens a dialog of publish choices.
        tap(tab.findViewById(R.id.fab_recycler_view))
        idle(100)
        tapText(latestDialog()!!.window!!.decorView, "写文章")
        assertEquals(R.id.pub_info, activity.destination())
        val pub = screen().requireView()
        // A missing title is refused first, then missing content, each with its own toast.
        tapText(pub, "发布")
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        pub.findViewById<EditText>(R.id.input).setText("我的第一份工作")
        tapText(pub, "发布")
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast())
        pub.findViewById<EditText>(R.id.text).setText("在仓库做管理员，学到了很多")
        tapText(pub, "发布")
        waitUntil("published") { ShadowToast.getTextOfLatestToast() == "发布成功" }
        // After publishing, the app is back on the home.
        assertEquals(R.id.main, activity.destination())
        idle(100)
        page(job2(), 0, "我的第一份工作")
        assertEquals("我的第一份工作", feed(1, app.user.token!!)[0].asJsonObject["title"].asString)
        // A keyword search sent without a token finds exactly the new article.
        assertEquals(1, ask("sns", "lists", "keywords", "第一份工作")["data"].asJsonArray.size())
    }

    @Test
    fun aQuestionIsAnsweredFromTheWaitingTab() {
        othersPublish()
        loginAs("13800000002", 2)
        val waiting = page(community(), 3, "应届生如何谈薪资")
        // Walks up from the question title to the row that holds the answer button.
        tap(generateSequence(viewWithText(waiting, "应届生如何谈薪资")) { it.parent as? View }.first { it.findViewById<View>(R.id.button1) != null }.findViewById(R.id.button1))
        assertEquals(R.id.pub_info, activity.destination())
        val pub = screen().requireView()
        // Answering hides the title input, so only the content is filled.
        assertEquals(View.GONE, pub.findViewById<View>(R.id.input).visibility)
        pub.findViewById<EditText>(R.id.text).setText("先了解行业水平，再结合自己的能力")
        tapText(pub, "发布")
        waitUntil("answered") { ShadowToast.getTextOfLatestToast() == "发布成功" }
        assertEquals("1", feed(4, app.user.token!!)[0].asJsonObject["hit"].asString)
        assertEquals("1", feed(4, app.user.token!!)[0].asJsonObject["is_comment"].asString)
    }

    @Test
    fun publishingWithoutAValidLoginShowsTheServersMessage() {
        app.saveUserModel(UserModel(token = "expired"))
        // Opens the publish screen directly, with flag 2 in its bundle, and with a token the
        // server refuses.
        activity = Robolectric.buildActivity(NewActivity::class.java, Intent(app, NewActivity::class.java)
            .putExtra("id", R.id.pub_info).putExtra("bundle", android.os.Bundle().apply { putInt("flag", 2) })).setup().get()
        idle(100)
        val pub = screen().requireView()
        pub.findViewById<EditText>(R.id.input).setText("怎么写简历")
        pub.findViewById<EditText>(R.id.text).setText("求指点")
        tapText(pub, "发布")
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "请先登录" }
        // The refusal leaves the publish screen in place.
        assertEquals(R.id.pub_info, activity.destination())
    }
}

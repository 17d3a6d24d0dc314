/*
 * Robolectric tests of the recruiter's side: the candidate lists per job, the hot keywords and
 * subscriptions, candidate pages opened in web_fragment, and the lists of contacted, collected and
 * applying candidates. Tests act as one or two accounts, calling loginAs to switch, and use api()
 * to set up and check server state as the logged-in user. boss2 and candidatePage reach into
 * boss_main's fragments to read the tab or pager page currently shown. waitUntil polls are used
 * wherever content loads asynchronously.
 */
package com.cn.zenvalio.jhrcw

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss1Fragment
import com.cn.zenvalio.jhrcw.ui.fragment.boss.main.Boss2Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J57 (from the applications), J79-J85: the recruiter's candidates per job, hot keywords, search, subscriptions, a candidate's page, contacted candidates, filters. */
@Config(qualifiers = "h2000dp")
class TalentTest : AppTest() {

    /**
     * Unlike SeekerHomeTest, "bundle" is always put, even as null when there are no arguments.
     */
    private fun openAt(id: Int, args: Bundle? = null): NewActivity {
        val intent = Intent(app, NewActivity::class.java).putExtra("id", id).putExtra("bundle", args)
        return Robolectric.buildActivity(NewActivity::class.java, intent).setup().get()
    }

    @Test
    fun candidatesPerJobAskForAResume() {
        loginAs("13800000001", 1)
        val screen = openAt(R.id.boss_main)
        val nav = screen.findViewById<BottomNavigationView>(R.id.nav_view)
        // Setting selectedItemId switches bottom tabs the same way a tap on the navigation bar
        // does.
        nav.selectedItemId = R.id.job_2
        waitUntil("hot words") { screen.shows("Java") && screen.shows("张华") }
        nav.selectedItemId = R.id.job_1
        waitUntil("candidates") { screen.shows("李明") && screen.shows("立即沟通") }
        assertTrue(screen.shows("委托招聘Java工程师"))
        // Several rows each have a 立即沟通 button, so the test climbs from the candidate's name to
        // the row holding one and taps the button inside that row only.
        var row = viewWithText(screen.root(), "李明", true)!!
        while (viewWithText(row, "立即沟通", true) == null) row = row.parent as View
        tapText(row, "立即沟通")
        waitUntil("resume asked") { screen.shows("继续沟通") }
        // The server's contact list records the candidate asked for a resume, with uid "2".
        assertEquals("2", api("company", "contact_list").asJsonArray[0].asJsonObject.get("uid").asString)
        tapText(screen.root(), "继续沟通")
        assertEquals("2", nextStarted("chat").getStringExtra("chatId"))
    }

    @Test
    fun recommendedCandidatesOfAJobComeFirst() {
        loginAs("13800000001", 1)
        val screen = openAt(R.id.boss_main)
        waitUntil("job tabs") { screen.shows("客服专员") }
        // The default order is newest first. After 推荐 the order of the two candidates reverses,
        // and both checks compare their positions in the current pager page.
        waitUntil("newest first") { texts(screen.candidatePage()).let { it.contains("李明") && it.indexOf("张华") < it.indexOf("李明") } }
        tapText(screen.root(), "推荐")
        waitUntil("the Android developer first") { texts(screen.candidatePage()).let { it.contains("张华") && it.indexOf("李明") < it.indexOf("张华") } }
    }

    @Test
    fun hotKeywordsOpenTheirSearch() {
        loginAs("13800000001", 1)
        val screen = openAt(R.id.boss_main)
        screen.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_2
        waitUntil("hot words") { screen.shows("Java") && screen.shows("李明") && screen.shows("张华") }
        tapText(screen.root(), "不限职位")
        // Choosing a job in the chooser dialog takes effect on the refresh started just after.
        tapText(latestDialog()!!.window!!.decorView, "Android开发工程师")
        screen.boss2().findViewById<SmartRefreshLayout>(R.id.smart).autoRefresh()
        waitUntil("the job's candidates") { screen.shows("李明") && !screen.shows("张华") }
        tapText(screen.root(), "Java")
        idle()
        assertEquals(R.id.seeker_search_result, screen.destination())
        waitUntil("search") { screen.shows("Java") }
    }

    /** Searches candidates for [search] and saves the search as a subscription named [title], as a user does. */
    private fun subscribe(search: String, title: String) {
        // Empty "job" and "job_id" make the search cover all jobs.
        val screen = openAt(R.id.seeker_search_result, bundleOf("job" to "", "job_id" to "", "search" to search))
        waitUntil("results") { screen.shows("李明") && screen.shows("订阅") }
        tapText(screen.root(), "订阅")
        // The subscribe dialog must be a MaterialDialog with an input field; the cast fails
        // otherwise.
        val dialog = latestDialog() as MaterialDialog
        dialog.inputEditText!!.setText(title)
        tapText(dialog.window!!.decorView, "保存")
    }

    @Test
    fun searchFindsCandidatesAndSubscribes() {
        loginAs("13800000001", 1)
        subscribe("李明", "找李明")
        waitUntil("subscribed") { toast() == "订阅成功" }
        val sub = api("company", "subscribe_list").asJsonArray[0].asJsonObject
        // Comparing a pair checks the saved title and keywords in one assertion.
        assertEquals("找李明" to "李明", sub.get("title").asString to sub.get("keywords").asString)
        val none = openAt(R.id.seeker_search_result, bundleOf("job" to "", "job_id" to "", "search" to "无此人"))
        waitUntil("the empty state") { none.shows("暂无数据") }
    }

    @Test
    fun aRefusedSubscriptionShowsTheServersMessage() {
        loginAs("13800000001", 1)
        // An empty search gives empty keywords, which the server refuses. The app shows the
        // server's message as a toast, and nothing is saved.
        subscribe("", "全部")
        waitUntil("refused") { toast() == "请输入关键词" }
        assertEquals(0, api("company", "subscribe_list").asJsonArray.size())
    }

    @Test
    fun subscriptionsAreRenamedAndDeleted() {
        loginAs("13800000001", 1)
        // The subscription is created through the server first, so the tab finds it when it loads.
        api("company", "subscribe_edit", "title" to "销售", "keywords" to "销售", "job_id" to "")
        val screen = openAt(R.id.boss_main)
        screen.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_2
        waitUntil("hot words") { screen.shows("我的订阅") && screen.shows("Java") }
        tapText(screen.root(), "我的订阅")
        waitUntil("subscriptions") { screen.shows("销售") && !screen.shows("Java") }
        // api() throws with the server's message when a request fails; here "id" 999 matches no
        // subscription.
        assertEquals("订阅不存在", runCatching { api("company", "subscribe_del", "id" to "999") }.exceptionOrNull()!!.message)
        val rows = screen.boss2().findViewById<RecyclerView>(R.id.recycleView)
        // Tapping a row's title opens the rename dialog, and its R.id.right view opens the delete
        // confirmation.
        row(rows, 0).findViewById<View>(R.id.title).performClick()
        (latestDialog() as MaterialDialog).inputEditText!!.setText("销售岗")
        tapText(latestDialog()!!.window!!.decorView, "保存")
        waitUntil("renamed") { screen.shows("销售岗") }
        assertEquals("销售岗", api("company", "subscribe_list").asJsonArray[0].asJsonObject.get("title").asString)
        row(rows, 0).findViewById<View>(R.id.right).performClick()
        tapText(latestDialog()!!.window!!.decorView, "删除")
        waitUntil("deleted") { !screen.shows("销售岗") }
        assertEquals(0, api("company", "subscribe_list").asJsonArray.size())
    }

    @Test
    fun contactedCandidatesAreListed() {
        loginAs("13800000001", 1)
        // Requesting candidate 2's resume is what makes him show in the type 0 list checked next.
        api("company", "get_resume_list", "resume_id" to "2", "job_id" to "")
        val screen = openAt(R.id.niuren_list, bundleOf("title" to "沟通过", "type" to 0))
        waitUntil("contacted") { screen.shows("李明") }
        val empty = openAt(R.id.niuren_list, bundleOf("title" to "面试", "type" to 1))
        // An absence cannot be waited for, so the test gives the list about half a second (20
        // rounds of a 25ms sleep plus idle) to load before checking.
        repeat(20) { Thread.sleep(25); idle() }
        assertFalse(empty.shows("李明"))
    }

    /** The view of the hot-keyword tab (Boss2). */
    private fun NewActivity.boss2(): View = screen(this).childFragmentManager.fragments.filterIsInstance<Boss2Fragment>().single().requireView()

    /** The Boss1 page (job tab) shown now. */
    private fun NewActivity.candidatePage(): View {
        // Boss1 keeps its pages in mPageMap keyed by the pager index as a string; the !! fails
        // when the current page has not been built yet.
        val boss1 = screen(this).childFragmentManager.fragments.filterIsInstance<Boss1Fragment>().single()
        return boss1.mPageMap[boss1.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem.toString()]!!._binding.root
    }

    /**
     * Opens the conditions screen from the current page, taps [condition] and then 确定, and checks
     * the screen returns to boss_main. Passing 重置 clears the chosen conditions instead.
     */
    private fun NewActivity.filterBy(condition: String) {
        tapText(candidatePage().rootView, "筛选")
        assertEquals(R.id.base_choose, destination())
        waitUntil("conditions") { shows("全职") }
        tapText(screen(this).requireView(), condition)
        tapText(screen(this).requireView(), "确定")
        idle(20)
        assertEquals(R.id.boss_main, destination())
    }

    @Test
    fun conditionsFilterTheCandidatesOfAJob() {
        loginAs("13800000001", 1)
        val screen = openAt(R.id.boss_main)
        waitUntil("job tabs") { screen.shows("Java开发工程师") }
        tapText(screen.root(), "Java开发工程师")
        waitUntil("candidates") { idle(20); texts(screen.candidatePage()).containsAll(listOf("李明", "张华")) }
        screen.filterBy("兼职")
        // Neither candidate matches part-time, so the page shows the no-data text and the button
        // label counts one condition.
        waitUntil("none part-time") { idle(20); texts(screen.candidatePage()).contains(app.getString(R.string.no_data)) }
        assertTrue(screen.shows("筛选1"))
        screen.filterBy("全职")
        waitUntil("full-time") { idle(20); texts(screen.candidatePage()).contains("李明") }
        // Switching to full-time leaves exactly one of the two candidates.
        assertFalse(texts(screen.candidatePage()).contains("张华"))
    }

    @Test
    fun clearedConditionsShowEveryCandidateAgain() {
        loginAs("13800000001", 1)
        val screen = openAt(R.id.boss_main)
        waitUntil("job tabs") { screen.shows("客服专员") }
        tapText(screen.root(), "客服专员")
        waitUntil("candidates") { idle(20); texts(screen.candidatePage()).containsAll(listOf("李明", "张华")) }
        screen.filterBy("兼职")
        waitUntil("none part-time") { idle(20); texts(screen.candidatePage()).contains(app.getString(R.string.no_data)) }
        screen.filterBy("重置")
        waitUntil("everyone") { idle(20); texts(screen.candidatePage()).containsAll(listOf("李明", "张华")) }
        assertTrue(screen.shows("筛选"))
    }

    @Test
    fun aCandidateIsCollectedFromHisPage() {
        loginAs("13800000001", 1)
        val collected = openAt(R.id.niuren_list, bundleOf("title" to "收藏", "type" to 2))
        waitUntil("none collected") { collected.shows(app.getString(R.string.no_data)) }
        val screen = openAt(R.id.boss_main)
        waitUntil("candidates") { screen.shows("客服专员") && viewWithText(screen.candidatePage(), "李明", true) != null }
        // Tapping a candidate opens his page in web_fragment; the URL check below proves which
        // page it is.
        tap(viewWithText(screen.candidatePage(), "李明", true)!!)
        assertEquals(R.id.web_fragment, screen.destination())
        val url = screen.findNavController(R.id.nav_host).currentBackStackEntry!!.arguments!!.getString("url")!!
        assertTrue(url.startsWith(Urls.h5Url + "pages/person_info?id=2&job_id="))
        val page = screen(screen).requireView()
        val web = firstShown(page, WebView::class.java)!!
        // The page's fav message with is_collect 0 adds the star; the star is the first action in
        // the title bar's third child.
        web.bridge("fav", "{\"is_collect\":0}")
        val star = { (firstShown(page, TitleBar::class.java)!!.getChildAt(2) as ViewGroup).getChildAt(0) as ImageView }
        star().performClick()
        // Tapping the star only asks the page to run favCall(), so the test does the page's part:
        // it collects through the server and passes the answer back to favCallback.
        assertEquals("favCall()", shadowOf(web).lastEvaluatedJavascript)
        // the page collects him on the server, then tells the app
        val answer = api("company", "resume_collect", "id" to "2").asJsonObject
        web.bridge("favCallback", answer.toString())
        assertEquals(R.mipmap.icon_fav_yes, shadowOf(star().drawable).createdFromResId)
        assertEquals("2", api("company", "resume_collect_list").asJsonArray.single().asJsonObject.get("uid").asString)
        waitUntil("collected listed") { collected.shows("李明") }
    }

    @Test
    fun aRecommendedCandidateIsInvitedFromHisPageOnce() {
        loginAs("13800000002", 2)
        // The seeker shares job 11 with himself, and the returned string is the userId the
        // recruiter's invitation refers to.
        val apply = api("distribution", "jobs_share_self", "job_id" to "11").asString
        loginAs("13800000001", 1)
        val screen = openAt(R.id.web_fragment, bundleOf("url" to Urls.h5Url + "pages/person_info?id=2&job_id=11"))
        val web = firstShown(screen(screen).requireView(), WebView::class.java)!!
        web.bridge("interview", "{\"jobId\":\"11\",\"userId\":\"$apply\"}")
        waitUntil("invited") { ShadowToast.getTextOfLatestToast() == "提交成功" }
        web.bridge("interview", "{\"jobId\":\"11\",\"userId\":\"$apply\"}")
        // The same invitation a second time is refused with the server's message, and the seeker's
        // list then shows the share with status "2".
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "当前状态不可操作" }
        loginAs("13800000002", 2)
        assertEquals("2", api("distribution", "jobs_share_lists", "state" to "0").asJsonArray.single().asJsonObject.get("status").asString)
    }

    @Test
    fun theResumePageOffersTheInvitation() {
        loginAs("13800000001", 1)
        val screen = openAt(R.id.web_fragment, bundleOf("url" to Urls.h5Url + "pages/resume_info?id=1"))
        val page = screen(screen).requireView()
        firstShown(page, WebView::class.java)!!.bridge("ask_resume", "{\"name\":\"李明\",\"info\":\"1-3年\",\"icon\":\"\",\"job\":\"Android开发工程师\",\"apply_id\":\"7\"}")
        // The ask_resume message only stores the candidate's details; tapping 保存 in the title bar
        // is what opens the invitation form with them as arguments.
        tapText(firstShown(page, TitleBar::class.java)!!, "保存")
        assertEquals(R.id.ask_resume, screen.destination())
        val args = screen.findNavController(R.id.nav_host).currentBackStackEntry!!.arguments!!
        assertEquals(listOf("李明", "Android开发工程师", "7"), listOf("name", "job", "apply_id").map { args.getString(it) })
    }

    @Test
    fun anApplicantIsInvitedFromTheReceivedApplications() {
        loginAs("13800000002", 2)
        api("job", "resume_apply", "job_id" to "1")
        loginAs("13800000001", 1)
        app.saveUserModel(app.user.copy(name = "王经理").apply { mobile = "13800000001" })
        val screen = openAt(R.id.recv_resume)
        // The first pager page is found by its tag "0".
        val pending = screen(screen).requireView().findViewById<ViewPager>(R.id.viewPager).findViewWithTag<View>("0").findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("application") { pending.adapter!!.itemCount == 1 }
        row(pending, 0).findViewById<View>(R.id.button1).performClick()
        idle()
        assertEquals(R.id.ask_resume, screen.destination())
        val rows = view<RecyclerView>(screen, R.id.recycleView)
        // The invitation form has 7 rows; the address is typed into the fourth, and tapping the
        // third opens a dialog confirmed with 确定.
        waitUntil("rows") { rows.adapter?.itemCount == 7 }
        // The extra idle lets the rows finish binding before their texts are read.
        idle(100)
        assertTrue(texts(rows).containsAll(listOf("李明", "Android开发工程师")))
        rows.getChildAt(3).findViewById<EditText>(R.id.input).setText("南通市崇川区工农路1号")
        rows.getChildAt(2).performClick()
        idle()
        tapText(latestDialog()!!.window!!.decorView, "确定")
        view<View>(screen, R.id.button2).performClick()
        waitUntil("invited") { ShadowToast.getTextOfLatestToast() == "提交成功" }
        assertEquals(R.id.recv_resume, screen.destination())
        // Once invited, the application leaves the first page, and the server's interview list
        // holds the candidate.
        waitUntil("no longer pending") { pending.adapter!!.itemCount == 0 }
        val interview = api("company", "interview_list").asJsonArray.single().asJsonObject
        assertEquals("2", interview.get("uid").asString)
    }
}

package com.cn.zenvalio.jhrcw

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** J79-J82, J84: the recruiter's candidates per job, hot keywords, search, subscriptions, contacted candidates. */
class TalentTest : AppTest() {

    private fun open(id: Int, args: Bundle? = null): NewActivity {
        val intent = Intent(app, NewActivity::class.java).putExtra("id", id).putExtra("bundle", args)
        return Robolectric.buildActivity(NewActivity::class.java, intent).setup().get()
    }

    private fun NewActivity.root(): View = window.decorView

    /** Whether [text] shows, once the frames due have laid the screen out. */
    private fun NewActivity.shows(text: String): Boolean {
        idle(20)
        return viewWithText(root(), text, true) != null
    }

    private fun NewActivity.destination() = findNavController(R.id.nav_host).currentDestination!!.id

    @Test
    fun candidatesPerJobAskForAResume() {
        loginAs("13800000001", 1)
        val screen = open(R.id.boss_main)
        waitUntil("candidates") { screen.shows("李明") && screen.shows("立即沟通") }
        assertTrue(screen.shows("委托招聘Java工程师"))
        tapText(screen.root(), "立即沟通")
        waitUntil("resume asked") { screen.shows("继续沟通") }
        assertEquals("2", api("company", "contact_list").asJsonArray[0].asJsonObject.get("uid").asString)
    }

    @Test
    fun hotKeywordsOpenTheirSearch() {
        loginAs("13800000001", 1)
        val screen = open(R.id.boss_main)
        screen.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_2
        waitUntil("hot words") { screen.shows("Java") && screen.shows("李明") }
        tapText(screen.root(), "Java")
        idle()
        assertEquals(R.id.seeker_search_result, screen.destination())
        waitUntil("search") { screen.shows("Java") }
    }

    @Test
    fun searchFindsCandidatesAndSubscribes() {
        loginAs("13800000001", 1)
        val screen = open(R.id.seeker_search_result, bundleOf("job" to "", "job_id" to "", "search" to "李明"))
        waitUntil("results") { screen.shows("李明") && screen.shows("订阅") }
        tapText(screen.root(), "订阅")
        val dialog = latestDialog() as MaterialDialog
        dialog.inputEditText!!.setText("找李明")
        tapText(dialog.window!!.decorView, "保存")
        waitUntil("subscribed") { ShadowToast.getTextOfLatestToast() == "订阅成功" }
        val sub = api("company", "subscribe_list").asJsonArray[0].asJsonObject
        assertEquals("找李明" to "李明", sub.get("title").asString to sub.get("keywords").asString)
    }

    @Test
    fun aRefusedSubscriptionShowsTheServersMessage() {
        loginAs("13800000001", 1)
        val screen = open(R.id.seeker_search_result, bundleOf("job" to "", "job_id" to "", "search" to ""))
        waitUntil("results") { screen.shows("李明") && screen.shows("订阅") }
        tapText(screen.root(), "订阅")
        (latestDialog() as MaterialDialog).inputEditText!!.setText("全部")
        tapText(latestDialog()!!.window!!.decorView, "保存")
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "请输入关键词" }
        assertEquals(0, api("company", "subscribe_list").asJsonArray.size())
    }

    @Test
    fun subscriptionsAreRenamedAndDeleted() {
        loginAs("13800000001", 1)
        api("company", "subscribe_edit", "title" to "销售", "keywords" to "销售", "job_id" to "")
        val screen = open(R.id.boss_main)
        screen.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_2
        waitUntil("hot words") { screen.shows("我的订阅") && screen.shows("Java") }
        tapText(screen.root(), "我的订阅")
        waitUntil("subscriptions") { screen.shows("销售") && !screen.shows("Java") }
        val id = api("company", "subscribe_list").asJsonArray[0].asJsonObject.get("id").asString
        assertEquals("订阅不存在", runCatching { api("company", "subscribe_del", "id" to "999") }.exceptionOrNull()!!.message)
        api("company", "updata_keywords", "id" to id, "title" to "销售岗")
        assertEquals("销售岗", api("company", "subscribe_list").asJsonArray[0].asJsonObject.get("title").asString)
    }

    @Test
    fun contactedCandidatesAreListed() {
        loginAs("13800000001", 1)
        api("company", "get_resume_list", "resume_id" to "2", "job_id" to "")
        val screen = open(R.id.niuren_list, bundleOf("title" to "沟通过", "type" to 0))
        waitUntil("contacted") { screen.shows("李明") }
        val empty = open(R.id.niuren_list, bundleOf("title" to "面试", "type" to 1))
        repeat(20) { Thread.sleep(25); idle() }
        assertFalse(empty.shows("李明"))
    }
}

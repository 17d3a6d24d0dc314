package com.cn.zenvalio.jhrcw

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.PersonBindingItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** J86, J88, J91-J95, J97, J100: entrusted jobs, the referrer's pool and recommendations, entrust management, payment, withdrawal. */
class ReferralTest : AppTest() {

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

    /** Picks [text] in the bottom sheet the last tap opened. */
    private fun pick(text: String) {
        idle()
        tapText(latestDialog()!!.window!!.decorView, text)
        idle()
    }

    /** Scrolls every shown list to its end (a banner row may fill the screen). */
    private fun scrollToEnds(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is RecyclerView) view.adapter?.let { view.scrollToPosition(it.itemCount - 1) }
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) scrollToEnds(view.getChildAt(i))
    }

    private fun toast(text: String) = waitUntil(text) { ShadowToast.getTextOfLatestToast() == text }

    private fun settle() = repeat(20) { Thread.sleep(25); idle() }

    private fun referrals() = api("distribution", "jobs_share_lists", "state" to "0").asJsonArray.map { it.asJsonObject }

    @Test
    fun hotPushListsTheOpenEntrustedJobs() {
        loginAs("13800000001", 1)
        val screen = open(R.id.boss_main)
        screen.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_5
        waitUntil("entrusted jobs") { scrollToEnds(screen.root()); screen.shows("委托招聘Java工程师") }
        assertTrue(screen.shows("泊乐金：2000"))
        assertFalse(screen.shows("委托招聘销售主管"))
    }

    @Test
    fun searchFindsEntrustedJobsByKeyword() {
        loginAs("13800000002", 2)
        val screen = open(R.id.distribution_result, bundleOf("search" to "Java"))
        waitUntil("results") { screen.shows("委托招聘Java工程师") }
        val none = open(R.id.distribution_result, bundleOf("search" to "厨师"))
        settle()
        assertFalse(none.shows("委托招聘Java工程师"))
    }

    @Test
    fun aPersonAddedToThePoolIsRecommended() {
        loginAs("13800000002", 2)
        val form = open(R.id.fragment_addqzz)
        settle()
        form.findViewById<EditText>(R.id.input_name).setText("王五")
        form.findViewById<View>(R.id.sex).performClick(); pick("男")
        form.findViewById<View>(R.id.age).performClick(); pick("30")
        form.findViewById<EditText>(R.id.input_phone).setText("13900000009")
        form.findViewById<View>(R.id.xueli).performClick(); pick("大专")
        form.findViewById<View>(R.id.experience).performClick(); pick("1-3年")
        form.findViewById<View>(R.id.btn_save).performClick()
        toast("新增成功")

        app.setSP2Int("entrust_dialog", 1)
        val select = open(R.id.select_person, bundleOf("job_id" to "11"))
        waitUntil("pool") { select.shows("王五") }
        val list = select.findViewById<RecyclerView>(R.id.recycleView)
        (list.findViewHolderForAdapterPosition(0) as PersonBindingItem.ViewHolder).checkbox.performClick()
        select.findViewById<View>(R.id.button1).performClick()
        toast("推荐成功")
        assertEquals(listOf("王五" to "0"), referrals().map { it.get("user_name").asString to it.get("status").asString })
    }

    @Test
    fun aPoolPersonNeedsEveryChoice() {
        loginAs("13800000002", 2)
        val form = open(R.id.fragment_addqzz)
        settle()
        form.findViewById<EditText>(R.id.input_name).setText("王五")
        form.findViewById<View>(R.id.btn_save).performClick()
        toast("请选择性别")
        assertEquals(0, api("distribution", "jobs_member_lists").asJsonArray.size())
    }

    @Test
    fun recommendingNeedsAChoiceThenTheAgreement() {
        loginAs("13800000002", 2)
        api("distribution", "jobs_member_edit", "name" to "王五", "sex" to "1", "age" to "30", "mobile" to "13900000009", "education" to "66", "experience" to "75")
        val select = open(R.id.select_person, bundleOf("job_id" to "11"))
        waitUntil("pool") { select.shows("王五") }
        select.findViewById<View>(R.id.button1).performClick()
        toast("请先选择")
        val list = select.findViewById<RecyclerView>(R.id.recycleView)
        (list.findViewHolderForAdapterPosition(0) as PersonBindingItem.ViewHolder).checkbox.performClick()
        select.findViewById<View>(R.id.button1).performClick()
        idle()
        assertEquals(R.id.web_fragment, select.destination())
        assertTrue(referrals().isEmpty())
    }

    @Test
    fun myRecommendationsTrackTheInterview() {
        loginAs("13800000002", 2)
        api("distribution", "jobs_share_self", "job_id" to "11")
        assertEquals("您已自荐过该职位", runCatching { api("distribution", "jobs_share_self", "job_id" to "11") }.exceptionOrNull()!!.message)
        val apply = referrals()[0].get("id").asString
        loginAs("13800000001", 1)
        api("distribution", "jobs_apply_change", "job_id" to "11", "apply_id" to apply, "type" to "2")
        loginAs("13800000002", 2)
        val screen = open(R.id.fragment_recommend)
        waitUntil("recommendations") { screen.shows("已邀请面试") }
        tapText(screen.root(), "面试通过")
        waitUntil("passed") { referrals()[0].get("status").asString == "3" }
        assertEquals("当前状态不可操作", runCatching {
            api("distribution", "jobs_apply_change_user", "job_id" to "11", "apply_id" to apply, "type" to "3")
        }.exceptionOrNull()!!.message)
    }

    @Test
    fun theDepositOfAnEntrustedJobStaysUnpaid() {
        loginAs("13800000001", 1)
        val screen = open(R.id.fragment_entrust_manager)
        waitUntil("my entrusted jobs") { screen.shows("委托招聘销售主管") && screen.shows("委托招聘Java工程师") }
        tapText(screen.root(), "支付")
        idle()
        assertEquals(R.id.fragment_cashier, screen.destination())
        waitUntil("amount") { screen.shows("¥400") }
        screen.findViewById<View>(R.id.btn_2).performClick()
        screen.findViewById<View>(R.id.button2).performClick()
        settle()
        assertEquals(R.id.fragment_cashier, screen.destination())
        val waiting = api("distribution", "my_jobs", "status" to "3").asJsonArray
        assertEquals("12", waiting[0].asJsonObject.get("id").asString)
    }

    /** The seeker recommends himself for job 11 and is hired; the recruiter is logged in after. */
    private fun hire() {
        loginAs("13800000002", 2)
        val apply = api("distribution", "jobs_share_self", "job_id" to "11").asString
        loginAs("13800000001", 1)
        api("distribution", "jobs_apply_change", "job_id" to "11", "apply_id" to apply, "type" to "2")
        loginAs("13800000002", 2)
        api("distribution", "jobs_apply_change_user", "job_id" to "11", "apply_id" to apply, "type" to "3")
        api("distribution", "jobs_apply_change_user", "job_id" to "11", "apply_id" to apply, "type" to "5", "jointime" to "2026-12-01")
        loginAs("13800000001", 1)
    }

    @Test
    fun cancellingAnEntrustedJobRemovesIt() {
        loginAs("13800000001", 1)
        val screen = open(R.id.fragment_entrust_manager)
        waitUntil("my entrusted jobs") { screen.shows("委托招聘销售主管") }
        tapText(screen.root(), "取消")
        tapText(latestDialog()!!.window!!.decorView, "确定")
        toast("取消委托招聘成功")
        assertEquals(listOf("11"), api("distribution", "my_jobs", "status" to "0").asJsonArray.map { it.asJsonObject.get("id").asString })
    }

    @Test
    fun theBonusesToPayGoToTheCashier() {
        hire()
        val screen = open(R.id.fragment_fkmx, bundleOf("temp_job_id" to "11"))
        waitUntil("breakdown") { screen.shows("2000") }
        screen.findViewById<View>(R.id.button2).performClick()
        idle()
        assertEquals(R.id.fragment_cashier, screen.destination())
        waitUntil("amount") { screen.shows("¥2000") }
    }

    @Test
    fun upToSixJobsAreSharedAtOnce() {
        loginAs("13800000002", 2)
        app.setSP2Int("entrust_dialog", 1)
        val screen = open(R.id.boss_main)
        screen.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_5
        waitUntil("entrusted jobs") { scrollToEnds(screen.root()); screen.shows("委托招聘Java工程师") }
        tapText(screen.root(), "批量分享")
        idle()
        assertEquals(R.id.pl_share, screen.destination())
        screen.findViewById<View>(R.id.button1).performClick()
        toast("请先选择")
        waitUntil("jobs to share") { screen.shows("委托招聘Java工程师") }
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        (list.findViewHolderForAdapterPosition(0) as com.cn.zenvalio.jhrcw.adapter.ResumeItem.ShareJobItem.ViewHolder).checkbox.performClick()
        screen.findViewById<View>(R.id.button1).performClick()
        idle()
        assertEquals(R.id.web_fragment, screen.destination())
    }

    @Test
    fun aPaidBonusIsWithdrawn() {
        hire()
        val order = api("pay", "pay_share_price", "job_id" to "11", "pay_type" to "alipay").asString
        api("pay", "notify", "out_trade_no" to order.substringAfter("out_trade_no=").substringBefore("&"))
        loginAs("13800000002", 2)

        val screen = open(R.id.fragment_withdraw)
        waitUntil("balance") { screen.shows("2000") }
        screen.findViewById<EditText>(R.id.accounttv).setText("lw@example.com")
        screen.findViewById<EditText>(R.id.nametv).setText("李明")
        screen.findViewById<EditText>(R.id.input).setText("2500")
        screen.findViewById<View>(R.id.button2).performClick()
        toast("输入金额超过可提现金额")
        screen.findViewById<EditText>(R.id.input).setText("500")
        screen.findViewById<View>(R.id.button2).performClick()
        waitUntil("withdrawn") { api("finance", "members_finance").asJsonObject.get("balance").asString == "1500" }
    }
}

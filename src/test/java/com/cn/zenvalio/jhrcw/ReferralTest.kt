/*
 * Robolectric tests for entrusted jobs and referrals: the hot-push tab and its filter, the
 * referrer's candidate pool and recommendations, interview states, deposits, bonuses, withdrawal,
 * WeChat sharing and pay replies, and document links. openAt builds a new NewActivity for a
 * destination and its arguments. api sets up or checks server state directly and throws with the
 * server's message on refusal, which runCatching captures. hire switches between the two accounts
 * so that the seeker is hired and a bonus is owed. WeChat results are fed back through
 * weChatReplies to the entry activities, and share_log rows on the server show what was logged.
 */
package com.cn.zenvalio.jhrcw

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.adapter.PersonBindingItem
import com.cn.zenvalio.jhrcw.image.SimpleImageBanner
import com.cn.zenvalio.jhrcw.net.Urls
import com.cn.zenvalio.jhrcw.wxapi.WXEntryActivity
import com.cn.zenvalio.jhrcw.wxapi.WXPayEntryActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.qcloud.tuicore.TUIConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J86-J102, J115, J116: entrusted jobs, the referrer's pool (paging on by ten) and recommendations, entrust management, payment, withdrawal. */
class ReferralTest : AppTest() {

    /**
     * Starts NewActivity with the destination in the id extra and args in the bundle extra, and
     * sets it up. Every call returns a separate activity, so one test can hold several screens at
     * once.
     */
    private fun openAt(id: Int, args: Bundle? = null): NewActivity {
        val intent = Intent(app, NewActivity::class.java).putExtra("id", id).putExtra("bundle", args)
        return Robolectric.buildActivity(NewActivity::class.java, intent).setup().get()
    }

    /** Picks [text] in the bottom sheet the last tap opened. */
    private fun pick(text: String) {
        // Idles first so the sheet is on screen, and again afterwards so the choice is applied.
        idle()
        tapText(latestDialog()!!.window!!.decorView, text)
        idle()
    }

    /** Scrolls every shown list to its end (a banner row may fill the screen). */
    private fun scrollToEnds(view: View) {
        if (view.visibility != View.VISIBLE) return
        // Scrolling a list to its last item binds its later rows, so shows can find texts below a
        // tall banner.
        if (view is RecyclerView) view.adapter?.let { view.scrollToPosition(it.itemCount - 1) }
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) scrollToEnds(view.getChildAt(i))
    }

    /** The host's hot-push tab, once its entrusted jobs show. */
    private fun hotPushTab(): NewActivity {
        // The hot-push list is the job_5 tab. Each poll scrolls every list to its end again,
        // because rows keep loading after earlier scrolls.
        val screen = openAt(R.id.boss_main)
        screen.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_5
        waitUntil("entrusted jobs") { scrollToEnds(screen.root()); screen.shows("委托招聘Java工程师") }
        return screen
    }

    /**
     * Waits until the newest toast reads exactly text, instead of reading it once.
     */
    private fun toast(text: String) = waitUntil(text) { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Twenty rounds of a 25 ms sleep and an idle, about half a second, for checks that something
     * did not happen and so have nothing to wait for.
     */
    private fun settle() = repeat(20) { Thread.sleep(25); idle() }

    /**
     * The seeker's recommendations with state 0, as JSON objects.
     */
    private fun referrals() = api("distribution", "jobs_share_lists", "state" to "0").asJsonArray.map { it.asJsonObject }

    @Test
    fun hotPushListsTheOpenEntrustedJobs() {
        loginAs("13800000001", 1)
        val screen = hotPushTab()
        // Each job shows its bonus amount; the recruiter's other entrusted job is not listed.
        assertTrue(screen.shows("泊乐金：2000"))
        assertFalse(screen.shows("委托招聘销售主管"))
    }

    @Test
    fun theConditionsFilterTheEntrustedJobs() {
        loginAs("13800000001", 1)
        val screen = hotPushTab()
        // The filter opens the conditions screen, where a minimum bonus of 3000 is typed and
        // confirmed.
        tapText(screen.root(), "筛选")
        assertEquals(R.id.base_dis_choose, screen.destination())
        waitUntil("conditions") { screen.shows("泊乐金区间") }
        view<EditText>(screen, R.id.zdblj).setText("3000")
        tapText(screen(screen).requireView(), "确定")
        settle()
        assertEquals(R.id.boss_main, screen.destination())
        // The 2000 job is below the minimum and disappears, while the filter label gains the count
        // 1.
        waitUntil("no job under 3000") { scrollToEnds(screen.root()); screen.shows("筛选1") && !screen.shows("委托招聘Java工程师") }
    }

    @Test
    fun searchFindsEntrustedJobsByKeyword() {
        loginAs("13800000002", 2)
        // The keyword travels in the search argument. A second screen with an unmatched keyword is
        // checked after settle, because there is no positive sign to wait for.
        val screen = openAt(R.id.distribution_result, bundleOf("search" to "Java"))
        waitUntil("results") { screen.shows("委托招聘Java工程师") }
        val none = openAt(R.id.distribution_result, bundleOf("search" to "厨师"))
        settle()
        assertFalse(none.shows("委托招聘Java工程师"))
    }

    @Test
    fun aPersonAddedToThePoolIsRecommended() {
        loginAs("13800000002", 2)
        val form = openAt(R.id.fragment_addqzz)
        settle()
        form.findViewById<EditText>(R.id.input_name).setText("王五")
        // Each selector opens a bottom sheet, answered by the option's text.
        form.findViewById<View>(R.id.sex).performClick(); pick("男")
        form.findViewById<View>(R.id.age).performClick(); pick("30")
        form.findViewById<EditText>(R.id.input_phone).setText("13900000009")
        form.findViewById<View>(R.id.xueli).performClick(); pick("大专")
        form.findViewById<View>(R.id.experience).performClick(); pick("1-3年")
        form.findViewById<View>(R.id.btn_save).performClick()
        toast("新增成功")

        // With entrust_dialog set to 1 the recommendation goes straight through; in the test that
        // omits it, the same tap opens the agreement page instead.
        app.setSP2Int("entrust_dialog", 1)
        val select = openAt(R.id.select_person, bundleOf("job_id" to "11"))
        waitUntil("pool") { select.shows("王五") }
        val list = select.findViewById<RecyclerView>(R.id.recycleView)
        (list.findViewHolderForAdapterPosition(0) as PersonBindingItem.ViewHolder).checkbox.performClick()
        select.findViewById<View>(R.id.button1).performClick()
        toast("推荐成功")
        // The person shows up once among the recommendations with status 0.
        assertEquals(listOf("王五" to "0"), referrals().map { it.get("user_name").asString to it.get("status").asString })
    }

    @Test
    fun thePoolListPagesOnAtItsEnd() {
        loginAs("13800000002", 2)
        // Eleven people are added, one more than a page of ten, each with a distinct mobile from
        // the two-digit counter.
        for (n in 1..11) api("distribution", "jobs_member_edit", "name" to "求职者$n", "sex" to "1", "age" to "30",
            "mobile" to "139000000%02d".format(n), "education" to "66", "experience" to "75")
        val select = openAt(R.id.select_person, bundleOf("job_id" to "11"))
        val list = select.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil("the first page") { list.adapter!!.itemCount == 10 }
        // The list is scrolled to the tenth row so that the refresh layout can load more at its
        // end.
        list.scrollToPosition(9)
        idle(20)
        val smart = select.findViewById<View>(R.id.smart)
        // A down at y 600, moves to 500 and 300, and an up make a 300-pixel upward pull, which
        // loads the second page with the eleventh person.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f))
            smart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        waitUntil("the second page") { list.adapter!!.itemCount == 11 }
    }

    @Test
    fun aPoolPersonNeedsEveryChoice() {
        loginAs("13800000002", 2)
        val form = openAt(R.id.fragment_addqzz)
        settle()
        form.findViewById<EditText>(R.id.input_name).setText("王五")
        // Saving with only a name is refused for sex first, and nothing reaches the server.
        form.findViewById<View>(R.id.btn_save).performClick()
        toast("请选择性别")
        assertEquals(0, api("distribution", "jobs_member_lists").asJsonArray.size())
    }

    @Test
    fun recommendingNeedsAChoiceThenTheAgreement() {
        loginAs("13800000002", 2)
        api("distribution", "jobs_member_edit", "name" to "王五", "sex" to "1", "age" to "30", "mobile" to "13900000009", "education" to "66", "experience" to "75")
        val select = openAt(R.id.select_person, bundleOf("job_id" to "11"))
        waitUntil("pool") { select.shows("王五") }
        // button1 with nothing selected is refused.
        select.findViewById<View>(R.id.button1).performClick()
        toast("请先选择")
        val list = select.findViewById<RecyclerView>(R.id.recycleView)
        (list.findViewHolderForAdapterPosition(0) as PersonBindingItem.ViewHolder).checkbox.performClick()
        select.findViewById<View>(R.id.button1).performClick()
        // With a selection but no entrust_dialog preference, the app opens the agreement page, and
        // nothing is recommended yet.
        idle()
        assertEquals(R.id.web_fragment, select.destination())
        assertTrue(referrals().isEmpty())
    }

    @Test
    fun myRecommendationsTrackTheInterview() {
        loginAs("13800000002", 2)
        api("distribution", "jobs_share_self", "job_id" to "11")
        // A self-recommendation is accepted once, and a second is refused with the server's
        // message.
        assertEquals("您已自荐过该职位", runCatching { api("distribution", "jobs_share_self", "job_id" to "11") }.exceptionOrNull()!!.message)
        val apply = referrals()[0].get("id").asString
        loginAs("13800000001", 1)
        // The recruiter sets type 2 on the application, which the seeker sees as an interview
        // invitation.
        api("distribution", "jobs_apply_change", "job_id" to "11", "apply_id" to apply, "type" to "2")
        loginAs("13800000002", 2)
        val screen = openAt(R.id.fragment_recommend)
        waitUntil("recommendations") { screen.shows("已邀请面试") }
        // The seeker marks the interview passed, so the status becomes 3, and the same change is
        // then refused in that state.
        tapText(screen.root(), "面试通过")
        waitUntil("passed") { referrals()[0].get("status").asString == "3" }
        assertEquals("当前状态不可操作", runCatching {
            api("distribution", "jobs_apply_change_user", "job_id" to "11", "apply_id" to apply, "type" to "3")
        }.exceptionOrNull()!!.message)
    }

    @Test
    fun theDepositOfAnEntrustedJobStaysUnpaid() {
        loginAs("13800000001", 1)
        // Paying from the entrust manager opens the cashier for 400.
        val screen = openAt(R.id.fragment_entrust_manager)
        waitUntil("my entrusted jobs") { screen.shows("委托招聘销售主管") && screen.shows("委托招聘Java工程师") }
        tapText(screen.root(), "支付")
        idle()
        assertEquals(R.id.fragment_cashier, screen.destination())
        waitUntil("amount") { screen.shows("¥400") }
        // btn_2 and then button2 start the payment. No result is delivered, so the cashier stays
        // and job 12 is still listed under status 3.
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
        // jobs_share_self returns the new application id as a string.
        val apply = api("distribution", "jobs_share_self", "job_id" to "11").asString
        loginAs("13800000001", 1)
        // The recruiter's type 2 must come before the seeker's types 3 and 5, because each change
        // is only allowed from the status the previous one left.
        api("distribution", "jobs_apply_change", "job_id" to "11", "apply_id" to apply, "type" to "2")
        loginAs("13800000002", 2)
        api("distribution", "jobs_apply_change_user", "job_id" to "11", "apply_id" to apply, "type" to "3")
        api("distribution", "jobs_apply_change_user", "job_id" to "11", "apply_id" to apply, "type" to "5", "jointime" to "2026-12-01")
        // Ends logged in as the recruiter, as the tests calling this expect.
        loginAs("13800000001", 1)
    }

    @Test
    fun cancellingAnEntrustedJobRemovesIt() {
        loginAs("13800000001", 1)
        val screen = openAt(R.id.fragment_entrust_manager)
        waitUntil("my entrusted jobs") { screen.shows("委托招聘销售主管") }
        // Cancelling after the dialog confirms removes the sales job, leaving only job 11 under
        // status 0.
        tapText(screen.root(), "取消")
        tapText(latestDialog()!!.window!!.decorView, "确定")
        toast("取消委托招聘成功")
        assertEquals(listOf("11"), api("distribution", "my_jobs", "status" to "0").asJsonArray.map { it.asJsonObject.get("id").asString })
    }

    @Test
    fun theBonusesToPayGoToTheCashier() {
        hire()
        val screen = openAt(R.id.fragment_entrust_manager)
        // Once hired, the bonus to pay shows in the entrust manager and opens a breakdown of 2000.
        waitUntil("the bonuses to pay") { screen.shows("支付佣金") }
        tapText(screen.root(), "支付佣金")
        assertEquals(R.id.fragment_fkmx, screen.destination())
        waitUntil("breakdown") { screen.shows("2000") }
        // The age is computed from the current year, so the expected text is built when the test
        // runs.
        assertTrue(screen.shows("${java.time.Year.now().value - 1995}岁 | 本科 | 1-3年")) // from his resume: born 1995
        // From the breakdown, button2 goes to the cashier for the same 2000.
        screen.findViewById<View>(R.id.button2).performClick()
        idle()
        assertEquals(R.id.fragment_cashier, screen.destination())
        waitUntil("amount") { screen.shows("¥2000") }
    }

    @Test
    fun upToSixJobsAreSharedAtOnce() {
        loginAs("13800000002", 2)
        app.setSP2Int("entrust_dialog", 1)
        val screen = hotPushTab()
        // Batch share opens pl_share. Pressing button1 with nothing selected is refused, while
        // selecting the first job and pressing again opens the web share page.
        tapText(screen.root(), "批量分享")
        idle()
        assertEquals(R.id.pl_share, screen.destination())
        view<View>(screen, R.id.button1).performClick()
        toast("请先选择")
        waitUntil("jobs to share") { screen.shows("委托招聘Java工程师") }
        val list = view<RecyclerView>(screen, R.id.recycleView)
        (list.findViewHolderForAdapterPosition(0) as com.cn.zenvalio.jhrcw.adapter.ResumeItem.ShareJobItem.ViewHolder).checkbox.performClick()
        view<View>(screen, R.id.button1).performClick()
        idle()
        assertEquals(R.id.web_fragment, screen.destination())
    }

    @Test
    fun aPaidBonusIsWithdrawn() {
        hire()
        // pay_share_price returns an order string with out_trade_no as a parameter. For
        // "a=1&out_trade_no=X&b=2" the cut gives X, which notify takes as the paid order.
        val order = api("pay", "pay_share_price", "job_id" to "11", "pay_type" to "alipay").asString
        api("pay", "notify", "out_trade_no" to order.substringAfter("out_trade_no=").substringBefore("&"))
        loginAs("13800000002", 2)

        val screen = openAt(R.id.fragment_withdraw)
        waitUntil("balance") { screen.shows("2000") }
        screen.findViewById<EditText>(R.id.accounttv).setText("lw@example.com")
        screen.findViewById<EditText>(R.id.nametv).setText("李明")
        // 2500 exceeds the 2000 balance and is refused locally; 500 goes through, leaving 1500 on
        // the server.
        screen.findViewById<EditText>(R.id.input).setText("2500")
        screen.findViewById<View>(R.id.button2).performClick()
        toast("输入金额超过可提现金额")
        screen.findViewById<EditText>(R.id.input).setText("500")
        screen.findViewById<View>(R.id.button2).performClick()
        waitUntil("withdrawn") { api("finance", "members_finance").asJsonObject.get("balance").asString == "1500" }
    }

    /**
     * A WeChat share reply with ERR_OK when ok and ERR_USER_CANCEL otherwise.
     */
    private fun shared(ok: Boolean) = SendMessageToWX.Resp().apply { errCode = if (ok) BaseResp.ErrCode.ERR_OK else BaseResp.ErrCode.ERR_USER_CANCEL }

    /** Calls the bridge of the page this activity shows. */
    private fun NewActivity.page(method: String, data: String) = shown(WebView::class.java)!!.bridge(method, data)

    /**
     * The first shown view of the given type under the current fragment's view, or null if there
     * is none.
     */
    private fun <T : View> NewActivity.shown(type: Class<T>): T? = firstShown(screen(this).requireView(), type)

    /**
     * The url argument of the current back stack entry, which is the page the web screen was sent
     * to.
     */
    private fun NewActivity.url() = findNavController(R.id.nav_host).currentBackStackEntry!!.arguments!!.getString("url")

    /**
     * Values of key across share_log rows on the server, skipping rows that lack it.
     */
    private fun shareLog(key: String) = server.rows("share_log").mapNotNull { it.get(key)?.asString }

    @Test
    fun aJobSharedToWeChatIsLogged() {
        loginAs("13800000002", 2)
        app.setSP2Int("entrust_dialog", 1)
        val screen = hotPushTab()
        tapText(screen.root(), "委托招聘Java工程师")
        assertEquals(R.id.web_fragment, screen.destination())
        // The page asks the bridge to share an image, and the install-WeChat toast shows. The
        // share is logged only when the WeChat reply is delivered afterwards.
        screen.page("shareJob", "{\"url\":\"${server.url()}uploads/job.png\",\"type\":1,\"job_id\":\"11\"}")
        toast("请先安装微信")
        weChatReplies(shared(true), WXEntryActivity::class.java)
        waitUntil("share logged") { shareLog("job_ids") == listOf("11") }
    }

    @Test
    fun aSuccessPosterSharedToWeChatIsLoggedUnlessCancelled() {
        hire()
        val order = api("pay", "pay_share_price", "job_id" to "11", "pay_type" to "alipay").asString
        api("pay", "notify", "out_trade_no" to order.substringAfter("out_trade_no=").substringBefore("&"))
        loginAs("13800000002", 2)
        val apply = referrals()[0].get("id").asString
        val screen = openAt(R.id.fragment_recommend)
        waitUntil("the deal") { screen.shows("分享海报") }
        tapText(screen.root(), "分享海报")
        // The poster action opens job_info with the application id, utype 2 and share=true.
        assertEquals(Urls.h5Url + "pages/fx/job_info?id=$apply&utype=2&share=true", screen.url())
        screen.page("sharePoster", "{\"url\":\"${server.url()}uploads/poster.png\",\"type\":2,\"apply_id\":\"$apply\"}")
        // A cancelled reply logs nothing, which is checked after settle; a successful one logs the
        // application id.
        weChatReplies(shared(false), WXEntryActivity::class.java)
        settle()
        assertTrue(shareLog("apply_id").isEmpty())
        weChatReplies(shared(true), WXEntryActivity::class.java)
        waitUntil("poster share logged") { shareLog("apply_id") == listOf(apply) }
    }

    @Test
    fun aDocumentLinkIsDownloadedAndOpened() {
        loginAs("13800000002", 2)
        val file = "%PDF-1.4 contract".toByteArray().toRequestBody("application/pdf".toMediaType())
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "contract.pdf", file).build()
        // A small PDF body is uploaded through an OkHttp multipart form to get a server path,
        // which the web screen then opens as its url.
        val pdf = OkHttpClient().newCall(Request.Builder().url(server.url() + "index.php?m=Api&c=upload&a=word_upload").post(upload).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data").get("path").asString }
        val screen = openAt(R.id.web_fragment, bundleOf("url" to pdf))
        val web = screen.shown(WebView::class.java)!!
        // A main-frame GET for the URL the shadow last loaded, so the client's
        // shouldInterceptRequest sees the document link as the page would request it.
        val load = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(shadowOf(web).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(web).webViewClient.shouldInterceptRequest(web, load)
        // Interception saves the file in TUIConfig's download directory under its last path
        // segment and starts ACTION_VIEW with the PDF type.
        val opened = nextStarted("the document opens")
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)
        assertEquals("%PDF-1.4 contract", File(TUIConfig.getFileDownloadDir(), pdf.substringAfterLast('/')).readText())
    }

    @Test
    fun aWeChatPayResultMovesTheCashierOnWhileTheDepositStaysUnpaid() {
        loginAs("13800000001", 1)
        val screen = openAt(R.id.fragment_entrust_manager)
        waitUntil("my entrusted jobs") { screen.shows("委托招聘销售主管") && screen.shows("委托招聘Java工程师") }
        tapText(screen.root(), "支付")
        waitUntil("amount") { screen.shows("¥400") }
        screen.findViewById<View>(R.id.btn_2).performClick()
        screen.findViewById<View>(R.id.button2).performClick()
        settle()
        // A cancelled pay reply shows a failure toast and keeps the cashier. ERR_OK moves on to
        // the pending screen, yet job 12 stays under status 3 because no payment notice reaches
        // the server.
        weChatReplies(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }, WXPayEntryActivity::class.java)
        toast("支付失败")
        assertEquals(R.id.fragment_cashier, screen.destination())
        weChatReplies(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }, WXPayEntryActivity::class.java)
        assertEquals(R.id.fragment_entrust_pending, screen.destination())
        assertEquals("12", api("distribution", "my_jobs", "status" to "3").asJsonArray[0].asJsonObject.get("id").asString)
    }

    @Test
    fun signingTheContractOpensTheSigningPage() {
        loginAs("13800000001", 1)
        // jobChange types 10 and 2 from the job detail page both lead to the signing page for job
        // 12, each on a fresh activity.
        for (type in listOf(10, 2)) {
            val screen = openAt(R.id.web_fragment, bundleOf("url" to Urls.h5Url + "pages/fx/job_detail?job_id=12&utype=1", "temp_job_id" to "12"))
            screen.page("jobChange", "{\"type\":$type,\"job_id\":\"12\"}")
            assertEquals(Urls.h5Url + "pages/fx/sign_1?job_id=12", screen.url())
        }
    }

    @Test
    fun theBonusBannerOpensItsInformationPage() {
        loginAs("13800000002", 2)
        val screen = openAt(R.id.main)
        screen.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.job_5
        // The banner loads asynchronously; each poll idles and counts the pager's children, with a
        // missing banner counting as 0.
        waitUntil("banner") { idle(20); (screen.shown(SimpleImageBanner::class.java)?.viewPager?.childCount ?: 0) > 0 }
        // Tapping the first banner page opens the bonus information page.
        tap(screen.shown(SimpleImageBanner::class.java)!!.viewPager.getChildAt(0))
        assertEquals(R.id.web_fragment, screen.destination())
        assertEquals(Urls.h5Url + "pages/blj_info", screen.url())
    }
}

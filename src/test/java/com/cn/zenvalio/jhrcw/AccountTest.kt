/*
 * Drives the app's account screens end to end under Robolectric against the replacement server
 * from AppTest. Each test opens NewActivity at a navigation destination, types and clicks as a
 * user would, and polls with waitUntil while network answers arrive on other threads. It then
 * checks the destination, toasts, stored preferences and the server's own data, which ask, info
 * and canLogIn read by calling the server directly with OkHttp rather than through the app. WeChat
 * sign-in is played by server.wxCode making a code and weChatAnswers delivering it to
 * WXEntryActivity.
 */
package com.cn.zenvalio.jhrcw

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.navigation.findNavController
import com.cn.zenvalio.jhrcw.wxapi.WXEntryActivity
import com.cn.zenvalio.jhrcw.widget.MyVerifyCodeEditText
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J02-J06, J08-J10, J12, J103-J106, J108: log in, register, bind, switch role, log out and the account's settings. */
class AccountTest : AppTest() {

    /**
     * Controllers of every screen openAt built in this test, kept so closeScreens can destroy each
     * one after it.
     */
    private val opened = ArrayList<ActivityController<NewActivity>>()

    /**
     * Stores the "privacy" flag as true before the screen is built; the "id" extra picks the start
     * destination and "bundle" carries its arguments, the same extras AppTest.open sends.
     */
    private fun openAt(id: Int, args: Bundle = Bundle()): NewActivity {
        app.setSP2Bool("privacy", true)
        val intent = Intent(app, NewActivity::class.java).putExtra("id", id).putExtra("bundle", args)
        // the screen's loading (requests that start others, each with its loading dialog) ends before the user acts
        return Robolectric.buildActivity(NewActivity::class.java, intent).setup().also { opened += it }.get().also { settleRequests() }
    }

    /** Screens left open would stay subscribed to the app-wide bus (WeChat answers) in the next test. */
    @After
    fun closeScreens() = opened.forEach { runCatching { it.destroy() } }

    /** The view of the screen shown now (screens below may stay in the view tree). */
    private fun shown(a: NewActivity): View = screen(a).requireView()

    /**
     * Searches only the shown screen's view, so the same id on a screen left below in the tree is
     * not found instead; a wrong T fails only where the result is used.
     */
    private fun <T : View> find(a: NewActivity, id: Int): T = shown(a).findViewById(id)

    private fun type(a: NewActivity, id: Int, text: String) = find<EditText>(a, id).setText(text)

    /**
     * performClick runs the listener at once, and idle() then runs what it posted to the main
     * looper; answers from the network still need waitUntil.
     */
    private fun click(a: NewActivity, id: Int) = find<View>(a, id).performClick().also { idle() }

    /** Taps the view showing [text] under [root] (a row, a dialog button). */
    private fun tap(root: View, text: String) {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches by case-insensitive containment, so a longer text holding
        // [text] matches too, and the first found in tree order wins.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // Throws NoSuchElementException when nothing shows the text; unlike AppTest.tap(View), it
        // taps the found view itself, not an ancestor with a listener.
        found.first().performClick()
        idle()
    }

    /**
     * Throws when no dialog shows; latestDialog passes over loading dialogs, so one opened later
     * by a request does not hide the dialog asked for.
     */
    private fun dialog() = latestDialog()!!.window!!.decorView

    /**
     * toast() reads only the latest toast, so a later toast within the wait hides an earlier one.
     */
    private fun waitToast(text: String) = waitUntil("toast $text") { toast() == text }

    private fun right(a: NewActivity, id: Int) = find<SuperTextView>(a, id).rightString.toString()

    /** WeChat's answer to a sign-in with [code], sent the way WeChat sends it to the app's WXEntryActivity. */
    private fun weChatAnswers(code: String) = weChatReplies(
        SendAuth.Resp().also { it.errCode = BaseResp.ErrCode.ERR_OK; it.code = code; it.state = "wechat_sdk_hpw" }, WXEntryActivity::class.java)

    /**
     * The default reads the stored user's token, so it throws when nobody is logged in.
     */
    private fun info(token: String = app.user.token!!) = ask("user", "member_info_company", "token", token).getAsJsonObject("data")

    /**
     * 100 is the code AppTest.api accepts as success; the direct call leaves the app's stored user
     * as it is.
     */
    private fun canLogIn(mobile: String, password: String) = ask("user", "passlogin", "mobile", mobile, "password", password).get("code").asInt == 100

    @Test
    fun registerWithTheSmsCodeThenLogInWithThePassword() {
        val a = openAt(R.id.launcher)
        click(a, R.id.button2)
        assertEquals(R.id.login_1, a.destination())
        // The launcher's button2 both navigates to login_1 and stores role 2, checked before
        // anything is typed.
        assertEquals(2, app.getSP2Int("role"))
        type(a, R.id.input, "13900000009")
        type(a, R.id.input_invitationcode, "INV001")
        click(a, R.id.button1)
        // A mobile the server does not know leads from login_1 to the register screen rather than
        // logging in.
        waitUntil("register screen") { a.destination() == R.id.regiest }
        // the code copied from the SMS fills the input
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, server.smsCode("13900000009")))
        idle()
        assertEquals(server.smsCode("13900000009"), find<MyVerifyCodeEditText>(a, R.id.input).inputValue)
        type(a, R.id.etPassword, "abc123")
        click(a, R.id.button1)
        waitUntil("back to login") { a.destination() == R.id.login_1 }
        // Registering returns to login_1 with the new mobile already filled in, checked on the
        // next line.
        assertEquals("注册成功，请登录", toast())
        assertEquals("13900000009", find<EditText>(a, R.id.input).text.toString())

        // text1 switches login_1 to login_code, the form with the password field.
        click(a, R.id.text1)
        assertEquals(R.id.login_code, a.destination())
        type(a, R.id.etPassword, "abc123")
        click(a, R.id.button1)
        waitUntil("seeker home") { a.destination() == R.id.main }
        assertTrue(app.isLogin)
        // The server keeps the role picked at the launcher: role 2 shows as utype "2".
        assertEquals("2", info().get("utype").asString)
    }

    @Test
    fun loginRefusesEmptyFieldsAndShowsTheServersMsg() {
        app.setSP2Int("role", 2)
        val a = openAt(R.id.login_1)
        // The empty-mobile check runs before any request, so the toast is read at once without
        // waiting.
        click(a, R.id.button1)
        assertEquals("请输入手机号码", toast())
        assertEquals(R.id.login_1, a.destination())

        type(a, R.id.input, "13800000002")
        click(a, R.id.text1)
        click(a, R.id.button1)
        assertEquals("请输入密码", toast())
        type(a, R.id.etPassword, "wrong1")
        click(a, R.id.button1)
        // This refusal comes from the server's answer, so the toast is polled rather than read at
        // once.
        waitToast("手机号或密码错误")
        assertFalse(app.isLogin)
        type(a, R.id.etPassword, "123456")
        click(a, R.id.button1)
        waitUntil("seeker home") { a.destination() == R.id.main }
        assertTrue(app.isLogin)
    }

    @Test
    fun registeringRefusesAWrongCodeAndAKnownMobile() {
        app.setSP2Int("role", 2)
        val a = openAt(R.id.login_1)
        type(a, R.id.input, "13900000009")
        click(a, R.id.button1)
        waitUntil("register screen") { a.destination() == R.id.regiest }
        type(a, R.id.etPassword, "abc123")
        click(a, R.id.button1)
        assertEquals("请输入验证码", toast())
        // Picks a code that cannot be the one the server made: "000000", or "111111" when "000000"
        // happens to be the real code.
        find<MyVerifyCodeEditText>(a, R.id.input).editText.setText("000000".takeIf { it != server.smsCode("13900000009") } ?: "111111")
        click(a, R.id.button1)
        waitToast("验证码错误")

        // A second screen in the same test; a stays in opened and is destroyed after the test.
        val b = openAt(R.id.login_1)
        type(b, R.id.input, "13800000002")
        click(b, R.id.button1)
        waitUntil("register screen") { b.destination() == R.id.regiest }
        // 13800000002 is a user loginAs also logs in, so the server refuses to register it again
        // and the screen stays on regiest.
        find<MyVerifyCodeEditText>(b, R.id.input).editText.setText(server.smsCode("13800000002"))
        type(b, R.id.etPassword, "abc123")
        click(b, R.id.button1)
        waitToast("该手机号已注册")
        assertEquals(R.id.regiest, b.destination())
    }

    @Test
    fun weChatLoginBindsAPhone() {
        app.setSP2Int("role", 2)
        val a = openAt(R.id.login_1)
        type(a, R.id.input_invitationcode, "INV002")
        // button2 starts the WeChat sign-in, which ends in the toast asserted next, so WeChat's
        // answer is then delivered by hand.
        click(a, R.id.button2)
        assertEquals("请先安装微信", toast())
        val code = server.wxCode("wx-union-1", "小李微信")
        weChatAnswers(code)
        waitUntil("bind screen") { a.destination() == R.id.login_bind }
        type(a, R.id.phone, "13900000010")
        click(a, R.id.button2)
        // The SMS request runs off the main thread, so the server is polled until it holds a code
        // for the new mobile.
        waitUntil("sms code") { server.smsCode("13900000010") != null }
        type(a, R.id.code, server.smsCode("13900000010")!!)
        click(a, R.id.button1)
        waitUntil("seeker home") { a.destination() == R.id.main }
        assertEquals("小李微信", info().get("weixin_nickname").asString)
        // The invitation code typed on login_1 before the WeChat sign-in reaches the new member
        // row's inviter column.
        assertEquals("INV002", server.rows("member").first { it.get("mobile").asString == "13900000010" }.get("inviter").asString)

        // A WeChat answer is used once.
        val b = openAt(R.id.login_1)
        weChatAnswers(code)
        waitToast("微信授权已失效")
        assertEquals(R.id.login_1, b.destination())
    }

    @Test
    fun switchingToRecruiterWithoutACompanyOpensTheCardScreen() {
        // loginAs sets role 2 only in the app's preferences, and this user has no company.
        loginAs("13800000002", 2)
        val a = openAt(R.id.boss_first)
        assertEquals("我要招人", find<TextView>(a, R.id.button1).text.toString())
        click(a, R.id.button1)
        // The button starts a new activity instead of navigating; peek leaves it queued, so
        // nextStartedActivity below still returns it.
        waitUntil("next screen") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(R.id.boss_card, shadowOf(a).nextStartedActivity.getIntExtra("id", 0))
        // The role in preferences changes at once, but the server's utype follows by a request,
        // hence the wait below.
        assertEquals(1, app.getSP2Int("role"))
        waitUntil("role on the server") { info().get("utype").asString == "1" }

        loginAs("13800000001", 1)
        val b = openAt(R.id.boss_first)
        // The same button switches back the other way: with role 1 it opens main and stores role
        // 2.
        click(b, R.id.button1)
        waitUntil("next screen") { shadowOf(b).peekNextStartedActivity() != null }
        assertEquals(R.id.main, shadowOf(b).nextStartedActivity.getIntExtra("id", 0))
        assertEquals(2, app.getSP2Int("role"))
        waitUntil("role on the server") { info().get("utype").asString == "2" }
    }

    @Test
    fun logOutFromTheSettings() {
        loginAs("13800000002", 2)
        val a = openAt(R.id.main)
        a.findNavController(R.id.nav_host).navigate(R.id.set_fragment)
        idle()
        tap(shown(a), "退出登录")
        tap(dialog(), "确定")
        assertFalse(app.isLogin)
        // Logging out leaves the activity on main rather than opening the login screen.
        assertEquals(R.id.main, a.destination())
    }

    @Test
    fun cancellingTheAccountLogsOutAndIsAskedOnce() {
        loginAs("13800000002", 2)
        // Kept before logging out so the server can still be asked about this account afterwards.
        val token = app.user.token!!
        val a = openAt(R.id.main)
        a.findNavController(R.id.nav_host).navigate(R.id.set_fragment)
        idle()
        click(a, R.id.button9)
        tap(dialog(), "确定")
        waitUntil("logged out") { !app.isLogin }
        assertEquals("账户注销申请已提交！请等待审核，如有问题可联系客服。", toast())
        // A second cancel request with the old token gets the msg asserted here, showing the first
        // request was recorded.
        assertEquals("注销申请审核中", ask("user", "account_cancle", "token", token).get("msg").asString)
    }

    @Test
    fun aCopiedShareLinkOpensItsPageForTheRightRole() {
        loginAs("13800000002", 2)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Set before the screen opens, so main finds the link in the clipboard on start.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "rhbl://share?type=job&id=7"))
        val a = openAt(R.id.main)
        waitUntil("web page") { a.destination() == R.id.web_fragment }
        val url = a.findNavController(R.id.nav_host).currentBackStackEntry!!.arguments!!.getString("url")!!
        // type=job and id=7 give the job_detail page with id=7, and utype=2 follows the stored
        // role.
        assertTrue(url, url.endsWith("pages/job_detail?id=7&utype=2"))
        // After use the clipboard holds no text, so the same link is not opened again.
        assertFalse(clipboard.hasPrimaryClip() && clipboard.primaryClip!!.getItemAt(0).text?.isNotEmpty() == true)

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "rhbl://share?type=person&id=3"))
        val b = openAt(R.id.main)
        assertEquals(R.id.main, b.destination())
        // Searches every shown dialog's texts, since the one asked for need not be the latest.
        val shown = org.robolectric.shadows.ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }
        assertTrue(shown.toString(), shown.contains("请切换招聘者后进行查看"))
    }

    @Test
    fun changingThePhoneNeedsTheCodeSentToTheNewOne() {
        loginAs("13800000002", 2)
        // loginAs stores only token and uid, so the mobile the safe screen shows is set locally.
        app.saveUserModel(app.user.also { it.mobile = "13800000002" })
        val a = openAt(R.id.safe_fragment)
        // The middle four digits are masked: 13800000002 shows as 138****0002.
        assertEquals("138****0002", right(a, R.id.button1))
        click(a, R.id.button1)
        assertEquals(R.id.login_bind, a.destination())
        assertEquals("修改手机号", find<TextView>(a, R.id.title).text.toString())
        type(a, R.id.phone, "13900000011")
        // Submitting before asking for a code is refused locally with the code prompt.
        click(a, R.id.button1)
        assertEquals("请输入验证码", toast())
        click(a, R.id.button2)
        waitUntil("sms code") { server.smsCode("13900000011") != null }
        type(a, R.id.code, server.smsCode("13900000011")!!)
        click(a, R.id.button1)
        waitToast("修改成功")
        assertEquals("13900000011", app.user.mobile)
        assertTrue(canLogIn("13900000011", "123456"))
        // The password moves with the account: the new mobile logs in with it and the old one no
        // longer does.
        assertFalse(canLogIn("13800000002", "123456"))
    }

    @Test
    fun changingThePasswordLogsOut() {
        loginAs("13800000002", 2)
        val a = openAt(R.id.main)
        a.findNavController(R.id.nav_host).navigate(R.id.safe_fragment)
        idle()
        click(a, R.id.button3)
        assertEquals(R.id.updatePassword, a.destination())
        click(a, R.id.button1)
        assertEquals("请输入旧密码", toast())
        type(a, R.id.etOldPassword, "000000")
        type(a, R.id.etNewPassword, "654321")
        click(a, R.id.button1)
        // The wrong old password is refused by the server, so the screen stays open and the user
        // stays logged in.
        waitToast("旧密码错误")
        type(a, R.id.etOldPassword, "123456")
        click(a, R.id.button1)
        waitUntil("logged out") { !app.isLogin }
        assertTrue(canLogIn("13800000002", "654321"))
        assertFalse(canLogIn("13800000002", "123456"))
    }

    @Test
    fun bindAndUnbindWeChat() {
        loginAs("13800000002", 2)
        val a = openAt(R.id.safe_fragment)
        assertEquals("去绑定", right(a, R.id.button2))
        click(a, R.id.button2)
        weChatAnswers(server.wxCode("wx-union-3", "李明微信"))
        waitUntil("bound") { right(a, R.id.button2) == "解除绑定" }
        assertEquals("李明微信", info().get("weixin_nickname").asString)

        click(a, R.id.button2)
        // The confirming dialog's button shows the same text as the row's unbind label.
        tap(dialog(), "解除绑定")
        waitUntil("unbound") { right(a, R.id.button2) == "去绑定" }
        assertTrue(info().get("weixin_nickname").isJsonNull)

        // A WeChat account bound to someone else is refused with the server's msg.
        loginAs("13800000001", 1)
        // Binds wx-union-3 to the other user directly on the server, while screen a stays open for
        // 13800000002.
        ask("user", "bind_wechat", "token", app.user.token!!, "unionid", "wx-union-3")
        loginAs("13800000002", 2)
        weChatAnswers(server.wxCode("wx-union-3", "李明微信"))
        waitToast("该微信已绑定其他账号")
        assertEquals("去绑定", right(a, R.id.button2))
    }

    @Test
    fun recruiterNoticeAndContactSwitches() {
        loginAs("13800000001", 1)
        val a = openAt(R.id.notify_fragment)
        val notice = find<SuperTextView>(a, R.id.button1)
        val contact = find<SuperTextView>(a, R.id.button2)
        assertEquals(View.VISIBLE, contact.visibility)
        // single() throws unless the row holds exactly one Switch among its direct children.
        fun switch(row: SuperTextView) = (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<Switch>().single()
        switch(notice).performClick()
        // Each tap flips the switch and sends a request; the stored user changes only once the
        // answer comes.
        waitUntil("notice on") { app.user.is_notice == "1" }
        switch(notice).performClick()
        waitUntil("notice off") { app.user.is_notice == "0" }
        switch(contact).performClick()
        waitUntil("contact shown") { app.user.contact_show == "1" }
        switch(contact).performClick()
        waitUntil("contact hidden") { app.user.contact_show == "0" }
        assertEquals("设置成功", toast())
        val info = info()
        assertEquals("0", info.get("is_notice").asString)
        // On the server contact_show sits in company_info and reads "2" here, while the app's user
        // holds "0".
        assertEquals("2", info.getAsJsonObject("company_info").get("contact_show").asString)
    }

    @Test
    fun anOlderAppIsOfferedTheUpdateAndMayPutItOff() {
        // An older versionName makes the version check offer an update.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9"
        // Granted up front through the shadow application, so no permission prompt stands between
        // the tap and the update dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        loginAs("13800000002", 2)
        val a = openAt(R.id.set_fragment)
        val row = find<SuperTextView>(a, R.id.button3)
        waitUntil("new-version badge") {
            (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<TextView>().any { it.compoundDrawablesRelative[2] != null }
        }
        click(a, R.id.button3)
        waitUntil("update dialog") { latestDialog()?.isShowing == true && texts(dialog()).any { it.startsWith("检测到新版本") } }
        tap(dialog(), "下次更新")
        // Putting the update off stores today's date as yyyy-MM-dd under "lastUpdate" in the "hpw"
        // preferences.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        assertEquals(today, app.getSharedPreferences("hpw", Context.MODE_PRIVATE).getString("lastUpdate", ""))
    }
}

/*
 * Drives a recruiter through the company screens of NewActivity and then checks what the server
 * stored. Each test logs in with loginAs and opens a navigation destination with open. It then
 * types into and taps rows of the shown list and uses idle or waitUntil until asynchronous work
 * has finished. Only then does it assert on the toast, the current destination or JSON read back
 * through call. The me, image and pick helpers build on the shared AppTest fixtures: me reads the
 * logged-in member, image writes a file into the app cache, and pick hands that file to the
 * current fragment as a picker would.
 */
package com.cn.zenvalio.jhrcw

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cn.zenvalio.jhrcw.ui.fragment.main.SearchBean
import com.cn.zenvalio.jhrcw.ui.viewmodel.HomeViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** J63-J70: the recruiter's card, joining or creating a company, the licence, the face check, addresses, leaving, the dashboard. */
class RecruiterCompanyTest : AppTest() {

    /**
     * Reads the logged-in member from user/member_info_company and returns its data object, so
     * that assertions see what the server kept rather than what a screen shows.
     */
    private fun me() = call("user", "member_info_company").getAsJsonObject("data")

    @Test
    fun aNewRecruiterMakesHisCardAndJoinsACompany() {
        loginAs("13800000002", 1)
        val a = open(R.id.boss_card)
        // Saving an empty card must stop at its first missing field, the name, so the toast is
        // checked before anything is typed.
        view<View>(a, R.id.button2).performClick()
        assertEquals("请输入姓名", toast())
        type(list(a), 1, "李明")
        // Row 2 is the company field; tapping it opens the single-line search screen, where the
        // keyword is typed and button1 starts the search.
        row(list(a), 2).performClick()
        idle()
        assertEquals(R.id.single_edit, a.destination())
        screen(a).requireView().findViewById<EditText>(R.id.input).setText("示例")
        screen(a).requireView().findViewById<View>(R.id.button1).performClick()
        idle()
        // Search results arrive asynchronously, so the test waits for at least one row before
        // reading the first.
        waitUntil("companies") { list(a).adapter!!.itemCount > 0 }
        assertTrue(texts(row(list(a), 0)).contains("南通示例科技有限公司"))
        // button1 inside a result row joins that company and pops back to the card, whose row 2
        // then shows the chosen name.
        row(list(a), 0).findViewById<View>(R.id.button1).performClick()
        idle()
        assertEquals(R.id.boss_card, a.destination())
        assertEquals("南通示例科技有限公司", row(list(a), 2).findViewById<TextView>(R.id.text).text.toString())
        type(list(a), 3, "招聘专员")
        view<View>(a, R.id.button2).performClick()
        // Saving moves on to the first job-posting step; the server must then hold company id 1
        // and the title typed into row 3.
        waitUntil("saved") { a.destination() == R.id.pub_job1 }
        val info = me().getAsJsonObject("company_info")
        assertEquals("1", info.get("id").asString)
        assertEquals("招聘专员", info.get("user_job_cn").asString)
    }

    /**
     * Writes a file named name into the cache directory and returns its file Uri. With no bytes it
     * encodes a 40x30 ARGB bitmap as PNG, so the file decodes as a picture. Given bytes, it writes
     * them as they are, which is how the licence test feeds a text file that recognition rejects.
     */
    private fun image(name: String, bytes: ByteArray = byteArrayOf()): Uri {
        val file = File(app.cacheDir, name)
        if (bytes.isEmpty()) {
            val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        } else file.writeBytes(bytes)
        return Uri.fromFile(file)
    }

    /**
     * Delivers uri to the current fragment as a RESULT_OK answer for request code, the same path a
     * picker activity's result takes, then idles so the fragment can finish its upload or display.
     */
    private fun pick(a: NewActivity, code: Int, uri: Uri) {
        screen(a).onActivityResult(code, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun aRecruiterCreatesACompanyWithItsLicenceAndThenJoinsIt() {
        loginAs("13800000002", 1)
        val a = open(R.id.create_company)
        // The form counts as ready once all seven rows are bound: names in rows 0 and 1, the three
        // pickers in rows 3 to 5, and the licence in row 6.
        waitUntil("form") { list(a).adapter!!.itemCount == 7 }
        type(list(a), 0, "南通新建贸易有限公司")
        type(list(a), 1, "新建贸易")
        // With only the names filled in, saving is refused at the nature picker.
        view<View>(a, R.id.button2).performClick()
        assertEquals("请选择公司性质", toast())
        // the pickers (nature, scale: a sheet; trade: the industry screen) as they leave the rows
        val company = screen(a) as com.cn.zenvalio.jhrcw.ui.fragment.boss.CompanyFragment
        // The picked ids are written straight into the adapter models at positions 3, 4 and 5, so
        // no sheet or industry screen has to be driven.
        for ((pos, id) in listOf(3 to "46", 4 to "2", 5 to "81")) company.itemAdapter.models[pos].value = id
        row(list(a), 6).performClick()
        idle()
        assertEquals(R.id.auth_fragment, a.destination())
        // On the licence screen, submitting before any image is picked is refused without an
        // upload.
        view<View>(a, R.id.button2).performClick()
        assertEquals("请先上传公司营业执照", toast())
        // A text file goes through the same picker path; server recognition fails, and the full
        // refusal text is compared once a toast with its prefix shows.
        pick(a, com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST, image("note.txt", "not an image".toByteArray()))
        view<View>(a, R.id.button2).performClick()
        waitUntil("refused licence") { toast()!!.startsWith("营业执照识别失败") }
        assertEquals("营业执照识别失败: 无法识别的图片", toast())
        pick(a, com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST, image("licence.png"))
        view<View>(a, R.id.button2).performClick()
        // A real PNG passes recognition and returns to the create form, whose row 6 now reads as
        // submitted.
        waitUntil("licence") { a.destination() == R.id.create_company }
        assertEquals("已提交", company.itemAdapter.models[6].text)
        view<View>(a, R.id.button2).performClick()
        // Saving the complete form lands on the company list with the new company in the first
        // row.
        waitUntil("company list") { a.destination() == R.id.company_list && list(a).adapter!!.itemCount > 0 }
        assertTrue(texts(row(list(a), 0)).contains("南通新建贸易有限公司"))
        val made = call("company", "company_list", "keywords", "新建").getAsJsonArray("data")[0].asJsonObject
        assertEquals("互联网", made.get("trade_cn").asString)
        assertEquals("20-99人", made.get("scale_cn").asString)
        // Submitting the same company name straight to the API with an empty company_id is refused
        // with the already-exists message, so the server keeps company names unique.
        assertEquals("该公司已存在，请直接加入", call("company", "company_info_edit", "company_name", "南通新建贸易有限公司", "company_short_name", "x",
            "trade", "1", "nature", "46", "scale", "80", "certificate_img", "x", "company_id", "").get("msg").asString)
    }

    /**
     * Opens the auth destination with type set to person, which gives the name and ID-number
     * face-check form; without that argument, the same destination serves the company licence.
     */
    private fun openPersonAuth(): NewActivity = open(R.id.auth_fragment, Bundle().apply { putString("type", "person") })

    @Test
    fun theFaceCheckCertifiesTheRecruiter() {
        loginAs("13800000001", 1)
        val a = openPersonAuth()
        type(list(a), 1, "王强")
        type(list(a), 2, "11010519491231002X")
        view<View>(a, R.id.button2).performClick()
        // Submitting shows a consent dialog, and the scan runs only after its authorise button is
        // pressed.
        withText(latestDialog()!!.window!!.decorView, "授权").performClick()
        // Certification is first visible on the app's in-memory user; it is then confirmed on the
        // server together with the stored ID number.
        waitUntil("certified") { app.user.is_cert == 1 }
        assertEquals("1", me().get("is_cert").asString)
        assertEquals("11010519491231002X", me().getAsJsonObject("member_cert").get("cardno").asString)
    }

    @Test
    fun theFaceCheckRefusesABadIdentityAndAFailedScan() {
        loginAs("13800000001", 1)
        val a = openPersonAuth()
        // On an empty form the first refusal is for the name.
        view<View>(a, R.id.button2).performClick()
        assertEquals("请填写真实姓名", toast())
        type(list(a), 1, "王强")
        // This number differs from the accepted one only in its final check character. The app's
        // checksum refuses it locally, and the server's face_auth refuses it as invalid.
        type(list(a), 2, "110105194912310021")
        view<View>(a, R.id.button2).performClick()
        assertEquals("身份证号码校验位错误，请核对", toast())
        assertEquals("身份证号码无效", call("face", "face_auth", "name", "王强", "cardno", "110105194912310021").get("msg").asString)
        // Calling face_cert with no earlier face_auth is refused, so the server needs the two
        // calls in that order.
        assertEquals("请先完成人脸识别", call("company", "face_cert", "name", "王强", "cardno", "11010519491231002X").get("msg").asString)
        type(list(a), 2, "11010519491231002X")
        // The jhrcw.face property makes the scan fail. It is cleared in finally, so the next test
        // scans normally even if the wait times out.
        System.setProperty("jhrcw.face", "fail")
        try {
            view<View>(a, R.id.button2).performClick()
            withText(latestDialog()!!.window!!.decorView, "授权").performClick()
            waitUntil("failed scan") { toast()!!.startsWith("人脸验证失败") }
        } finally {
            System.clearProperty("jhrcw.face")
        }
        // After the failed scan the server still reports the member as not certified.
        assertEquals(0, me().get("is_cert").asInt)
    }

    @Test
    fun addressesAreAddedChosenEditedAndDeleted() {
        loginAs("13800000001", 1)
        val a = open(R.id.choose_address)
        // The add action sits in the title bar rather than in the list.
        withText(view<View>(a, R.id.titlebar), "添加地址").performClick()
        idle()
        assertEquals(R.id.add_address, a.destination())
        view<View>(a, R.id.button2).performClick()
        assertEquals("请选择工作区域", toast())
        // The district normally comes back from a picker through HomeViewModel.addBean; posting a
        // SearchBean whose clazz names the address editor delivers the choice directly.
        ViewModelProvider(a)[HomeViewModel::class.java].addBean.value = SearchBean(clazz = "AddressEditFragment", m_city = "崇川区", m_district_id = "12")
        idle()
        type(list(a), 1, "人民路1号")
        view<View>(a, R.id.button2).performClick()
        waitUntil("address list") { a.destination() == R.id.choose_address && list(a).adapter!!.itemCount == 1 }
        assertTrue(texts(row(list(a), 0)).contains("人民路1号"))
        // The server stores the district label as city plus district.
        assertEquals("南通市崇川区", call("company", "company_address").getAsJsonArray("data")[0].asJsonObject.get("district_cn").asString)

        // Tapping an existing row reopens the editor filled in. Saving updates that entry in
        // place, so the list still has exactly one row.
        row(list(a), 0).performClick()
        idle()
        assertEquals(R.id.add_address, a.destination())
        type(list(a), 1, "人民路2号")
        view<View>(a, R.id.button2).performClick()
        waitUntil("edited") { a.destination() == R.id.choose_address && list(a).adapter!!.itemCount == 1 }
        assertTrue(texts(row(list(a), 0)).contains("人民路2号"))

        row(list(a), 0).performClick()
        idle()
        // In the editor, button1 deletes once the dialog confirms it.
        view<View>(a, R.id.button1).performClick()
        withText(latestDialog()!!.window!!.decorView, "删除").performClick()
        waitUntil("deleted") { a.destination() == R.id.choose_address }
        assertEquals(0, call("company", "company_address").getAsJsonArray("data").size())
        // A second delete of address 1 is refused because it no longer exists.
        assertEquals("地址不存在", call("company", "company_address_del", "address_id", "1").get("msg").asString)
    }

    @Test
    fun theOverviewAlbumAndChosenAddressAreSavedAndLeavingDropsTheCompany() {
        loginAs("13800000001", 1)
        // One address is seeded through the API, so the address picker later has a single row to
        // check.
        call("company", "company_address_add", "address", "人民路1号", "district", "12")
        val a = open(R.id.company_main, Bundle().apply { putString("company_id", "1") })
        waitUntil("company") { view<TextView>(a, R.id.title).text == "南通示例科技有限公司" }
        // Refetches the company on every call, so each waitUntil poll sees the server's current
        // state.
        val company = { call("company", "company_info", "id", "1").getAsJsonObject("data") }
        // Row 1 opens the overview text editor; confirming in the title bar saves its content.
        row(list(a), 1).performClick()
        idle()
        screen(a).requireView().findViewById<EditText>(R.id.text).setText("专注软件开发")
        withText(view<View>(a, R.id.titlebar), "确定").performClick()
        waitUntil("overview saved") { company().get("content").asString == "专注软件开发" }
        // The picked image is uploaded to the company album. One photo shows as two album items,
        // so that count is part of the wait.
        pick(a, com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST, image("photo.png"))
        val album = { row(list(a), 6).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView) }
        waitUntil("photo shows") { company().getAsJsonArray("company_imgs").size() == 1 && album().adapter!!.itemCount == 2 }
        // ll_delete on the first album item removes that photo on the server.
        row(album(), 0).findViewById<View>(R.id.ll_delete).performClick()
        waitUntil("photo deleted") { company().getAsJsonArray("company_imgs").size() == 0 }
        // The leave and address rows are found by label rather than by fixed index. The leave
        // index is kept for reuse after returning from the address picker.
        val leave = (0 until list(a).adapter!!.itemCount).first { texts(row(list(a), it)).contains("离开公司") }
        val address = (0 until list(a).adapter!!.itemCount).first { texts(row(list(a), it)).contains("公司地址") }
        row(list(a), address).performClick()
        idle()
        assertEquals(R.id.choose_address, a.destination())
        waitUntil("addresses") { list(a).adapter!!.itemCount == 1 }
        // Checking the address and pressing button2 saves it as the company address, stored as
        // district label plus street.
        row(list(a), 0).findViewById<View>(R.id.check).performClick()
        view<View>(a, R.id.button2).performClick()
        waitUntil("address saved") { call("company", "company_info", "id", "1").getAsJsonObject("data").get("address").asString == "南通市崇川区人民路1号" }

        idle()
        // Back on the company page, the list must again be longer than the saved leave index
        // before that row is tapped.
        waitUntil("company page") { a.destination() == R.id.company_main && list(a).adapter!!.itemCount > leave }
        row(list(a), leave).performClick()
        withText(latestDialog()!!.window!!.decorView, "确定").performClick()
        // After leaving, member_info_company reports company_info as JSON null.
        waitUntil("left") { me().get("company_info").isJsonNull }
    }

    @Test
    fun theDashboardShowsTheRecruiterAndHisCounters() {
        // A second account applies to job 1, so the recruiter's received-resume counter should
        // read 1.
        loginAs("13800000002", 2)
        call("job", "resume_apply", "job_id", "1")
        loginAs("13800000001", 1)
        val a = open(R.id.boss_main)
        // The dashboard is the job_4 tab of the bottom navigation, and the name showing marks it
        // as loaded.
        view<BottomNavigationView>(a, R.id.nav_view).selectedItemId = R.id.job_4
        waitUntil("dashboard") { texts(screen(a).requireView()).any { it.contains("王经理") } }
        val shown = texts(screen(a).requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("未实名认证", "5个在线职位")))
        // Each counter is shown as its number text just before its label, so the value is read at
        // one index before the label in the flattened texts.
        assertEquals("1", shown[shown.indexOf("收到简历") - 1])
    }

    /**
     * Opens the recruiter home, switches to the job_4 tab and waits for the name to show; the
     * tests that start from the dashboard share it.
     */
    private fun dashboard(): NewActivity {
        val a = open(R.id.boss_main)
        view<BottomNavigationView>(a, R.id.nav_view).selectedItemId = R.id.job_4
        waitUntil("dashboard") { texts(screen(a).requireView()).any { it.contains("王经理") } }
        return a
    }

    @Test
    fun theRecruiterEditsHisNameAndTitleFromTheDashboard() {
        loginAs("13800000001", 1)
        val a = dashboard()
        // Tapping the name opens the base-info editor.
        tapText(screen(a).requireView(), "王经理")
        assertEquals(R.id.boss_baseinfo, a.destination())
        view<EditText>(a, R.id.name).setText("王建国")
        view<EditText>(a, R.id.job_1).setText("人事总监")
        withText(view(a, R.id.titlebar), "保存").performClick()
        // Saving returns to the dashboard, which must show a text that starts with the new name.
        waitUntil("saved") { a.destination() == R.id.boss_main && texts(screen(a).requireView()).any { it.startsWith("王建国") } }
        assertEquals("提交成功", toast())
        assertEquals("王建国", me().get("username").asString)
        assertEquals("人事总监", me().getAsJsonObject("company_info").get("user_job_cn").asString)
    }

    @Test
    fun theBoughtServicesPageOpensEmptyFromTheDashboard() {
        loginAs("13800000001", 1)
        val a = dashboard()
        tapText(screen(a).requireView(), "已购服务")
        assertEquals(R.id.had, a.destination())
        // A recruiter with no purchases sees only the page title and the no-data string.
        assertTrue(texts(screen(a).requireView()).containsAll(listOf("已购服务", app.getString(R.string.no_data))))
    }

    @Test
    fun aNewerVersionOnTheServerIsOfferedAtTheRecruitersStart() {
        loginAs("13800000001", 1)
        // The server advertises version 1.1 and a message; the dialog text is the prompt and the
        // message joined by a newline.
        server.appConfig("android_version", "1.1")
        server.appConfig("msg", "修复了已知问题")
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open(R.id.boss_main)
        waitUntil("update offered") { org.robolectric.shadows.ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).contains("检测到新版本，立即更新吗？\n修复了已知问题") } }

        // 1.10 is newer than 1.9, though not as a decimal number
        org.robolectric.Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.9"
        // The installed versionName is now 1.9 against an offered 1.10. The dialog shows only if
        // versions are compared part by part, where 10 beats 9 in the second part.
        server.appConfig("android_version", "1.10")
        server.appConfig("msg", "1.10版")
        open(R.id.boss_main)
        waitUntil("1.10 offered") { org.robolectric.shadows.ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).contains("检测到新版本，立即更新吗？\n1.10版") } }
    }

    @Test
    fun theRecruitersStartRegistersThePushDeviceToken() {
        loginAs("13800000001", 1)
        // A device token in shared preferences is sent when the recruiter home starts. The member
        // row is found by mobile and polled until its device_token matches.
        app.setSP2String("device_token", "d3v1c3t0k3n")
        open(R.id.boss_main)
        waitUntil("device token") { server.rows("member").first { it.get("mobile").asString == "13800000001" }.get("device_token")?.asString == "d3v1c3t0k3n" }
    }

    @Test
    fun theRecruitersInfoRefusesAnEmptyNameOrTitle() {
        loginAs("13800000001", 1)
        val a = open(R.id.boss_baseinfo)
        // A name of one space is refused like an empty one, so the check trims before testing.
        view<EditText>(a, R.id.name).setText(" ")
        view<EditText>(a, R.id.job_1).setText("人事总监")
        withText(view(a, R.id.titlebar), "保存").performClick()
        assertEquals("请输入姓名", toast())
        view<EditText>(a, R.id.name).setText("王建国")
        view<EditText>(a, R.id.job_1).setText("")
        withText(view(a, R.id.titlebar), "保存").performClick()
        assertEquals("请填写当前所在公司的职务", toast())
        // Neither refusal leaves the screen or changes the server, where the seeded name remains.
        assertEquals(R.id.boss_baseinfo, a.destination())
        assertEquals("王经理", me().get("username").asString)
    }
}

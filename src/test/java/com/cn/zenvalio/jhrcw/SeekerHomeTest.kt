/*
 * Robolectric tests of the seeker's side: each test starts NewActivity at a navigation
 * destination, waits for the screen to settle, and checks its texts, toasts and dialogs, sometimes
 * against the test server through ask(). openAt builds the activity. see, toast and dialogWith
 * poll through waitUntil, running idle(50) before each check, so asynchronous loads get time to
 * finish. tap clicks a text's nearest clickable ancestor. allowLocation and accelerometer set up
 * the device state that the location and shake screens need, and clearLocation resets the location
 * property after every test.
 */
package com.cn.zenvalio.jhrcw

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.navigation.findNavController
import com.cn.zenvalio.jhrcw.ui.fragment.WebFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

/**
 * A screen 4000dp tall lets lists lay out more rows at once, so their texts appear in the view
 * tree that shown() reads.
 */
@Config(qualifiers = "h4000dp")
/** J13-J19, J23, J25-J27, J114: the seeker's home feed, its filters, shake, part-time, search, applying, reports, ratings, shielding. */
class SeekerHomeTest : AppTest() {
    /**
     * The "jhrcw.location" property is a JVM-wide system property and would outlive the test, so
     * each test's fix is cleared here before the next test runs.
     */
    @After
    fun clearLocation() {
        System.clearProperty("jhrcw.location")
    }

    /**
     * Builds the intent the tests start NewActivity with: the destination under "id", and the
     * arguments under "bundle" only when there are any. setup() takes the activity through create,
     * start and resume before returning it.
     */
    private fun openAt(dest: Int, args: Bundle? = null): NewActivity {
        val intent = Intent(app, NewActivity::class.java).putExtra("id", dest)
        if (args != null) intent.putExtra("bundle", args)
        return Robolectric.buildActivity(NewActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the list produced by texts() for the whole window. Tests compare indexOf positions
     * in it to check on-screen order, and list contains() matches a whole text only.
     */
    private fun shown(a: Activity) = texts(a.window.decorView)

    /** Waits (letting frames run) until the screen shows every text. */
    private fun see(a: Activity, vararg text: String) = try {
        // A wanted text counts as seen when it is a substring of any shown text, so "Android开发" is
        // also satisfied by "Android开发工程师". On timeout the shown texts are appended to the failure
        // message.
        waitUntil(text.joinToString()) { idle(50); shown(a).let { s -> text.all { t -> s.any { it.contains(t) } } } }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; shown: ${shown(a)}")
    }

    /** The dialog showing [text], once it shows. */
    private fun dialogWith(text: String): View {
        // `== true` turns "no dialog yet" (a null from the safe call) into false. The dialog's
        // decor view is returned so that a later tap can be limited to the dialog.
        waitUntil("dialog $text") { idle(50); latestDialog()?.let { it.isShowing && find(it.window!!.decorView, text) != null } == true }
        return latestDialog()!!.window!!.decorView
    }

    /**
     * Depth-first search for the first visible TextView whose text is exactly [text]. A view that
     * is not VISIBLE hides its whole subtree, so texts in hidden parts of the screen are never
     * matched.
     */
    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown text (its nearest view that listens to clicks). */
    private fun tap(a: Activity, text: String) = tap(a.window.decorView, text)

    /**
     * Fails with the list of visible texts when [text] is not on screen.
     */
    private fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // List rows usually put the click listener on a container rather than on the TextView, so
        // the walk climbs parents until one listens. It stops at the top view, whose parent is not
        // a View.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        // idle() after the click lets the navigation or request it started run before the caller
        // checks the result.
        v.performClick()
        idle()
    }

    /**
     * Only the latest toast is compared, and it must match exactly. An earlier toast with the same
     * text still satisfies the check, which is why ratingACompany resets the toasts between
     * passes.
     */
    private fun toast(text: String) = try {
        waitUntil("toast $text") { idle(50); ShadowToast.getTextOfLatestToast() == text }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; latest: ${ShadowToast.getTextOfLatestToast()}")
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH calls the field's editor-action listener directly, so
     * no soft keyboard is needed.
     */
    private fun search(a: Activity, text: String) {
        val input = a.findViewById<EditText>(R.id.search)
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    /** Asks the server as another client would. */
    private fun jobNames(json: JsonObject) = json.getAsJsonArray("data").map { it.asJsonObject.get("jobs_name").asString }

    /**
     * Grants VIBRATE, then adds a shadow accelerometer to the SensorManager. Events sent through
     * sendSensorEventToListeners then reach the listeners the shake screen registers with that
     * manager.
     */
    private fun accelerometer(): Pair<SensorManager, Sensor> {
        shadowOf(app).grantPermissions(Manifest.permission.VIBRATE)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(sensor)
        return sensors to sensor
    }

    /**
     * With [place] the property gives a fixed place, in the form myLocationPicksTheArea uses.
     * Without it the property is cleared. In both cases the permissions, the high-accuracy
     * location mode and the location manager are all turned on.
     */
    private fun allowLocation(place: String? = null) {
        if (place != null) System.setProperty("jhrcw.location", place) else System.clearProperty("jhrcw.location")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        android.provider.Settings.Secure.putInt(app.contentResolver, android.provider.Settings.Secure.LOCATION_MODE,
            android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    }

    @Test
    fun theFeedShowsTheJobsOfMyIntention() {
        // The second argument is 2 here, the same value StartTest stores as "role" before routing
        // to R.id.main.
        loginAs("13800000002", 2)
        val a = openAt(R.id.main)
        see(a, "Android开发", "Android开发工程师", "示例科技有限公司")
        // List contains() needs an exact whole text, so this checks that no row shows this job
        // name as its full text.
        assertFalse(shown(a).contains("Java开发工程师"))
        tap(a, "Android开发工程师")
        assertEquals(R.id.web_fragment, a.destination())
    }

    @Test
    fun withoutLoginTheFeedShowsEveryOpenJobNewestFirst() {
        val a = openAt(R.id.main)
        see(a, "Java开发工程师", "Android开发工程师", "客服专员")
        val s = shown(a)
        // Both names were waited for above, so neither indexOf is -1, and a smaller index means
        // the job appears higher in the list.
        assertTrue(s.indexOf("客服专员") < s.indexOf("Java开发工程师"))
    }

    @Test
    fun choosingAnAreaFiltersTheFeed() {
        // Location is allowed without a fixed place, so the area header starts from the app's own
        // default.
        allowLocation()
        val a = openAt(R.id.main)
        see(a, "崇川区", "Android开发工程师")
        tap(a, "崇川区")
        assertEquals(R.id.choose_city, a.destination())
        see(a, "当前区域", "通州区")
        tap(a, "通州区")
        tap(a, "确定")
        // After 确定 the header shows the chosen area, and only jobs in that area remain.
        see(a, "通州区", "Android开发工程师")
        assertFalse(shown(a).contains("Java开发工程师"))
    }

    @Test
    fun conditionsFilterTheFeed() {
        val a = openAt(R.id.main)
        see(a, "筛选", "Android开发工程师")
        tap(a, "筛选")
        assertEquals(R.id.base_choose, a.destination())
        see(a, "兼职")
        tap(a, "兼职")
        tap(a, "确定")
        // With one condition chosen the button label turns into 筛选1; TalentTest checks it goes
        // back to 筛选 after a reset.
        see(a, "筛选1", "客服专员")
        assertFalse(shown(a).contains("Java开发工程师"))
    }

    @Test
    fun nearbySortsByDistance() {
        allowLocation()
        val a = openAt(R.id.main)
        see(a, "附近", "Android开发工程师")
        tap(a, "附近")
        // The `in 0 until` check also proves the first job is present, since indexOf returns -1
        // for an absent text. A -1 for the last job fails the second comparison, so all three must
        // show. For example, positions 3, 5 and 8 pass.
        waitUntil("nearby order") {
            idle(50)
            val s = shown(a)
            s.indexOf("Java开发工程师") in 0 until s.indexOf("客服专员") && s.indexOf("客服专员") < s.indexOf("Android开发工程师")
        }
    }

    @Test
    fun myLocationPicksTheArea() {
        // The district saved in the "hpw" preferences must equal the last part of this place, and
        // this user's feed for that district is empty.
        allowLocation("32.02,120.87,崇川区")
        loginAs("13800000002", 2)
        val a = openAt(R.id.main)
        see(a, "崇川区")
        assertEquals("崇川区", app.getSharedPreferences("hpw", Context.MODE_PRIVATE).getString("district", ""))
        waitUntil("empty feed") { idle(50); shown(a).contains(app.getString(R.string.no_data)) }
    }

    @Test
    fun shakingShowsRandomJobs() {
        allowLocation()
        val (sensors, sensor) = accelerometer()
        val a = openAt(R.id.main)
        see(a, "Android开发工程师")
        a.findViewById<View>(R.id.img).performClick()
        see(a, "摇一摇")
        // A single reading makes the shake screen draw jobs; the see() below waits for them.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(20f, 0f, 9f)).build())
        see(a, "示例科技有限公司")
        assertFalse(listOf("仓库管理员", "委托招聘").any { t -> shown(a).any { it.contains(t) } }) // jobs that have no place, so none near the fix

        loginAs("13800000002", 2) // 我推荐的 opens shake with no fix: every open job may be drawn
        val b = openAt(R.id.fragment_recommend)
        b.findViewById<View>(R.id.headImg).performClick()
        see(b, "摇一摇")
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(20f, 0f, 9f)).build())
        see(b, "示例科技有限公司")
    }

    @Test
    fun shakingWithNoJobsSaysSo() {
        loginAs("13800000002", 2)
        // Both companies are shielded through the server before the shake, so nothing is left to
        // draw near this fix.
        ask("user", "shield_company_add", "token", app.user.token!!, "company_id", "1")
        ask("user", "shield_company_add", "token", app.user.token!!, "company_id", "2")
        val (sensors, sensor) = accelerometer()
        // The shake screen is opened directly with a fix given as "lat" and "lng" doubles, instead
        // of being reached from the feed.
        openAt(R.id.shake, Bundle().apply { putDouble("lat", 32.0); putDouble("lng", 120.8) })
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0f, 20f, 9f)).build())
        toast("暂无相关职位")
    }

    @Test
    fun partTimeJobsListOnlyPartTimeJobs() {
        val a = openAt(R.id.jzjob)
        see(a, "兼职岗位", "客服专员")
        assertFalse(shown(a).contains("Java开发工程师"))
    }

    @Test
    fun searchingFindsJobsAndCompanies() {
        val a = openAt(R.id.job_search)
        search(a, "Java")
        assertEquals(R.id.search_result, a.destination())
        see(a, "Java开发工程师")
        assertFalse(shown(a).contains("客服专员"))
        // The search is saved in the "hpw" preferences under search_history_2; the test only
        // checks that the stored string contains the term.
        assertTrue(app.getSharedPreferences("hpw", Context.MODE_PRIVATE).getString("search_history_2", "")!!.contains("Java"))

        // With "index" 1 the result screen lists companies, so the company name and its industry
        // are expected instead of job names.
        val b = openAt(R.id.search_result, Bundle().apply { putString("search", "示例"); putInt("index", 1) })
        see(b, "南通示例科技有限公司", "计算机软件")
    }

    @Test
    fun aSearchWithoutResultsShowsTheEmptyState() {
        val a = openAt(R.id.search_result, Bundle().apply { putString("search", "厨师"); putInt("index", 0) })
        see(a, app.getString(R.string.no_data))
    }

    /**
     * Calls the WebFragment's JavaScript interface the way the page would. [data] is spliced into
     * the message unquoted, so it must already be JSON text.
     */
    private fun bridge(a: NewActivity, method: String, data: String) {
        val web = a.getFragment() as WebFragment
        web.AndroidInterface().postMessage("""{"method":"$method","data":$data}""")
        idle()
    }

    private fun jobPage(): NewActivity =
        openAt(R.id.web_fragment, Bundle().apply { putString("url", server.url() + "h5/pages/job_detail?id=2&utype=2") })

    @Test
    fun applyingSendsMyResumeToTheCompany() {
        loginAs("13800000002", 2)
        val a = jobPage()
        // Applying needs a confirming tap in the dialog before the request goes out.
        bridge(a, "sendResume", """{"job_id":"2"}""")
        tap(dialogWith("确定发送简历吗？"), "确定")
        toast("发送成功")
        // The server refuses a second application to the same job, which proves the first one was
        // recorded.
        val again = ask("job", "resume_apply", "token", app.user.token!!, "job_id", "2")
        assertEquals("您已投递过该职位", again.get("msg").asString)
    }

    @Test
    fun anIncompleteResumeAsksToCompleteIt() {
        // This account's resume is incomplete, so the dialog offers 去维护, which leads to the resume
        // screen.
        loginAs("13800000001", 2)
        val a = jobPage()
        bridge(a, "sendResume", """{"job_id":"2"}""")
        tap(dialogWith("您的简历还不完整，请先完善简历"), "去维护")
        assertEquals(R.id.resume_fragment, a.destination())
    }

    @Test
    fun reportingAJob() {
        loginAs("13800000002", 2)
        // "type" 2 makes the complaint screen report a job; the title checked below shows this.
        val args = Bundle().apply { putInt("type", 2); putString("id", "2") }
        val b = openAt(R.id.complain, args)
        see(b, "举报职位")
        tap(b, "提交")
        // An empty reason is refused before any request is sent.
        toast("请输入举报原因")
        b.findViewById<EditText>(R.id.text).setText("虚假职位")
        tap(b, "提交")
        toast("举报成功")
    }

    @Test
    fun ratingACompany() {
        loginAs("13800000002", 2)
        // a job page's rating (type "2") rates the company too
        for (type in listOf("company", "2")) {
            // Each pass starts with no latest toast, so it waits only on toasts that its own taps
            // produce.
            ShadowToast.reset()
            val b = openAt(R.id.judge_fragment, Bundle().apply { putString("type", type); putString("id", "1") })
            see(b, "评分")
            // The rating is set to 0 explicitly, so the first 发布 always fails the rating check
            // whatever default the bar starts with.
            b.findViewById<RatingBar>(R.id.rating_bar).rating = 0f
            b.findViewById<EditText>(R.id.text).setText("面试流程清晰")
            tap(b, "发布")
            toast("请先评分")
            b.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
            tap(b, "发布")
            toast("评价成功")
        }
    }

    @Test
    fun shieldingACompanyHidesItsJobs() {
        loginAs("13800000002", 2)
        val a = openAt(R.id.filter_fragment)
        see(a, "屏蔽设置")
        tap(a, "添加")
        assertEquals(R.id.company_search, a.destination())
        tap(a, "屏蔽所选公司")
        toast("请先选择需要屏蔽的公司")
        search(a, "示例")
        see(a, "南通示例科技有限公司")
        tap(a, "南通示例科技有限公司")
        tap(a, "屏蔽所选公司")
        toast("设置成功")
        see(a, "南通示例科技有限公司", "解除")
        // Asked with this user's token, only the one job from a company not shielded is listed.
        // Asked without a token, all 6 are still listed, so the shield applies to this user only.
        assertEquals(listOf("仓库管理员"), jobNames(ask("index", "job_lists", "token", app.user.token!!)))
        assertEquals(6, jobNames(ask("index", "job_lists")).size)
        // 我的's 求职意向 opens in the same activity, where the shield left a list refresh pending: the view's load and that
        // refresh both fill the list, and the seeker's one intention still shows once
        a.findNavController(R.id.nav_host).navigate(R.id.add_job)
        see(a, "1/3", "[南通市] 计算机软件")
        // Both fills of the list must finish before counting, so the test waits until no
        // ProgressDialog is showing.
        waitUntil("loaded") { idle(50); ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        // A duplicated fill would give 2 rows here.
        assertEquals(1, list(a).adapter!!.itemCount)
    }
}

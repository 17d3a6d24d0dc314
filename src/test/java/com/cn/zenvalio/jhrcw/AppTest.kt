package com.cn.zenvalio.jhrcw

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.cn.zenvalio.jhrcw.ui.fragment.WebFragment
import com.drake.net.NetConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.luck.picture.lib.rxbus2.RxBus
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Server
import java.io.IOException
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

/** Base of the app's tests: the replacement server, and helpers to let the app run. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: Server by lazy { Server.start(0).also { System.setProperty("jhrcw.server", it.url()) } }

        /** The app's HTTP calls of this test from their start until their answer is read. */
        private val inFlight: MutableSet<Call> = ConcurrentHashMap.newKeySet()
        private var counted: OkHttpClient? = null
    }

    val app: MyApp get() = MyApp.instance

    @Before
    fun resetServer() {
        server.reset()
        // the event bus outlives a test: screens a former test left open must not hear this one's events
        (RxBus::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(RxBus.getDefault()) as MutableMap<*, *>).clear()
        inFlight.clear()
        if (NetConfig.okHttpClient !== counted) {
            counted = NetConfig.okHttpClient.newBuilder().eventListener(object : EventListener() {
                override fun callStart(call: Call) { inFlight.add(call) }
                override fun callEnd(call: Call) { inFlight.remove(call) }
                override fun callFailed(call: Call, ioe: IOException) { inFlight.remove(call) }
            }).build()
            NetConfig.okHttpClient = counted!!
        }
    }

    /**
     * Lets the requests a test leaves running answer while the test's app still stands, not in the next test's start
     * (there an answer that lays a list out runs before Robolectric has an activity thread). A request that an answer
     * starts comes a moment later from another thread: the calls and the main thread must stay quiet for a while.
     */
    @After
    fun settleRequests() {
        var quiet = 0
        val end = System.currentTimeMillis() + 5_000
        while (quiet < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
            quiet = if (inFlight.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
        }
    }

    /** Runs what the main thread has queued, and what comes due within [ms]. */
    fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (ms > 0) looper.idleFor(Duration.ofMillis(ms)) else looper.idle()
    }

    /** Lets the main thread run until [done] holds (network answers arrive on other threads). */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** The dialog on top, loading dialogs aside (a late request's can open above it): the last shown that still shows. */
    fun latestDialog(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !is ProgressDialog } ?: ShadowDialog.getLatestDialog()

    /** The texts a view tree shows. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Logs the seeded user of [mobile] in on the server and stores him as the app's user. */
    fun loginAs(mobile: String, role: Int) {
        val data = ask("user", "passlogin", "mobile", mobile, "password", "123456").getAsJsonObject("data")
        app.saveUserModel(UserModel(token = data.get("token").asString, uid = data.get("uid").asString))
        app.setSP2Int("role", role)
    }

    /** The first view under [root] showing a text that contains (or is, when [exact]) [text], or null. */
    fun viewWithText(root: View, text: String, exact: Boolean = false): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && (if (exact) root.text.toString() == text else root.text.toString().contains(text)) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text, exact) }
        else -> null
    }

    /** Taps [view], or the nearest ancestor that listens for taps (as a finger on it would). */
    fun tap(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: view).performClick()
        idle()
    }

    /** Taps the view under [root] that shows [text] (exactly, else within a longer text). */
    fun tapText(root: View, text: String) = tap(viewWithText(root, text, true) ?: viewWithText(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}"))

    /** Opens NewActivity at destination [id] with [args], as the app's screens start it. */
    fun open(id: Int, args: Bundle = Bundle()): NewActivity = Robolectric.buildActivity(NewActivity::class.java,
        Intent(app, NewActivity::class.java).putExtra("id", id).putExtra("bundle", args)).setup().get().also { idle() }

    fun NewActivity.root(): View = window.decorView

    /** Whether [text] shows, once the frames due have laid the screen out. */
    fun NewActivity.shows(text: String): Boolean {
        idle(20)
        return viewWithText(root(), text, true) != null
    }

    /** The destination the activity's navigation shows now. */
    fun NewActivity.destination() = findNavController(R.id.nav_host).currentDestination!!.id

    /** The screen the activity shows now. */
    fun screen(activity: NewActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    /** The view [id] of the screen shown now (screens below stay in the view tree, hidden). */
    fun <T : View> view(activity: NewActivity, id: Int): T = screen(activity).requireView().findViewById(id)

    /** Row [pos] of the list, laid out. */
    fun row(list: RecyclerView, pos: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The list (R.id.recycleView) of the screen shown now. */
    fun list(a: NewActivity): RecyclerView = screen(a).requireView().findViewById(R.id.recycleView)

    /** Types [text] into the input of row [pos]. */
    fun type(list: RecyclerView, pos: Int, text: String) = row(list, pos).findViewById<EditText>(R.id.input).setText(text)

    /** The latest toast's text, or null. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The next activity the app starts, once it does. */
    fun nextStarted(what: String): Intent {
        var started: Intent? = null
        waitUntil(what) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** WeChat's answer [resp], sent the way WeChat sends it to the app's [entry] activity. */
    fun <T : Activity> weChatReplies(resp: BaseResp, entry: Class<T>) {
        val extras = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        MMessageActV2.send(app, MMessageActV2.Args().also {
            it.targetPkgName = app.packageName; it.targetClassName = entry.name; it.content = "weixin://sendresp"; it.bundle = extras
        })
        Robolectric.buildActivity(entry, generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == entry.name }).setup()
        idle()
    }

    /** The first view of [type] under [root] that shows, or null. */
    fun <T : View> firstShown(root: View, type: Class<T>): T? = when {
        root.visibility != View.VISIBLE -> null
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { firstShown(root.getChildAt(it), type) }
        else -> null
    }

    /** Calls the web page's bridge as the H5 page does: Android.postMessage({method, data}). */
    fun WebView.bridge(method: String, data: String = "{}") {
        (shadowOf(this).getJavascriptInterface("Android") as WebFragment.AndroidInterface).postMessage("{\"method\":\"$method\",\"data\":$data}")
        idle()
    }

    /** The view of [root] that shows [text]. */
    fun withText(root: View, text: String): View = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { runCatching { withText(root.getChildAt(it), text) }.getOrNull() }
        else -> null
    } ?: throw AssertionError("no view shows $text")

    /** Asks the server's [c]/[a] with the params [kv] (name, value, ...) as they are given. */
    fun ask(c: String, a: String, vararg kv: String): JsonObject {
        val body = FormBody.Builder()
        for (i in kv.indices step 2) body.add(kv[i], kv[i + 1])
        val request = Request.Builder().url(server.url() + "index.php?m=Api&c=$c&a=$a").post(body.build()).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Asks the server as the app would, with the stored user's token. */
    fun call(c: String, a: String, vararg kv: String): JsonObject = ask(c, a, "token", app.user.token ?: "", *kv)

    /** Calls the server as the app's user would: the data of the answer, or an error with its msg. */
    fun api(c: String, a: String, vararg params: Pair<String, String>): com.google.gson.JsonElement {
        val json = call(c, a, *params.flatMap { listOf(it.first, it.second) }.toTypedArray())
        if (json.get("code").asInt != 100) throw AssertionError(json.get("msg").asString)
        return json.get("data")
    }
}

package com.cn.zenvalio.jhrcw

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cn.zenvalio.jhrcw.bean.UserModel
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Server
import java.time.Duration

/** Base of the app's tests: the replacement server, and helpers to let the app run. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: Server by lazy { Server.start(0).also { System.setProperty("jhrcw.server", it.url()) } }
    }

    val app: MyApp get() = MyApp.instance

    @Before
    fun resetServer() {
        server.reset()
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

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** The texts a view tree shows. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Logs the seeded user of [mobile] in on the server and stores him as the app's user. */
    fun loginAs(mobile: String, role: Int) {
        val body = FormBody.Builder().add("mobile", mobile).add("password", "123456").build()
        val request = Request.Builder().url(server.url() + "index.php?m=Api&c=user&a=passlogin").post(body).build()
        val json = OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val data = json.getAsJsonObject("data")
        app.saveUserModel(UserModel(token = data.get("token").asString, uid = data.get("uid").asString))
        app.setSP2Int("role", role)
    }

    /** The first shown view whose text is [text]. */
    fun viewWithText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown text [text]: the click reaches the nearest view that listens for it. */
    fun tap(root: View, text: String) {
        var view: View = viewWithText(root, text) ?: throw AssertionError("no view shows $text")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** Calls the server as the app's user would: the data of the answer, or an error with its msg. */
    fun api(c: String, a: String, vararg params: Pair<String, String>): com.google.gson.JsonElement {
        val body = FormBody.Builder().add("token", app.user.token ?: "").apply { params.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(server.url() + "index.php?m=Api&c=$c&a=$a").post(body).build()
        val json = OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        if (json.get("code").asInt != 100) throw AssertionError(json.get("msg").asString)
        return json.get("data")
    }
}

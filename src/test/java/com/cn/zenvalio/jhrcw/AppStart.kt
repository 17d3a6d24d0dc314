package com.cn.zenvalio.jhrcw

import android.app.Activity
import android.view.View
import androidx.navigation.findNavController
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The start command (see README): starts the replacement server, launches the manifest's launcher
 * activity, lets the app route as on a phone and prints what each screen shows. The system property
 * `taps` names, comma-separated, the texts to tap one after the other, as a user would.
 */
class AppStart : AppTest() {
    private lateinit var activity: Activity

    @Test
    fun run() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        settle()
        show()
        for (text in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("\n>> tap \"$text\"")
            tapText(screen(), text)
            settle()
            show()
        }
    }

    /** The top dialog if one shows, else the current activity's window. */
    private fun screen(): View = latestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    /** Runs the app for a while: delays, network answers and the activities it starts. */
    private fun settle() {
        repeat(30) {
            idle(200)
            Thread.sleep(20)
            val next = shadowOf(activity).nextStartedActivity ?: return@repeat
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
        }
    }


    private fun show() {
        val destination = (activity as? NewActivity)?.findNavController(R.id.nav_host)?.currentDestination
        println("== ${activity.javaClass.simpleName}" + (destination?.let { " / " + activity.resources.getResourceEntryName(it.id) } ?: "") + (latestDialog()?.takeIf { it.isShowing }?.let { " + ${it.javaClass.simpleName}" } ?: ""))
        texts(screen()).forEach { println("   $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("   (toast) $it") }
        ShadowToast.reset()
    }
}

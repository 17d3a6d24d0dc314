/*
 * Robolectric tests of InitActivity's start: on a first start it shows the privacy dialog; after
 * that it waits, checks the saved identity, and starts NewActivity with the destination under
 * "id". The "privacy", "launcher" and "role" preferences set which case a test hits. routeOf
 * advances the clock in 1800ms steps until the shadow app records the started activity, then
 * returns that activity's destination.
 */
package com.cn.zenvalio.jhrcw

import android.content.Intent
import android.view.View
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J01, J02, J07, J109: the first start, the privacy policy, the role screen and the routing. */
class StartTest : AppTest() {

    /**
     * Creates, starts and resumes a new InitActivity each call, so one test can check several
     * starts in a row.
     */
    private fun start() = Robolectric.buildActivity(InitActivity::class.java).setup().get()

    /** The destination the start routes to, once its delay and its check have run. */
    private fun routeOf(activity: InitActivity): Int {
        var intent: Intent? = null
        // Each poll advances the looper clock by 1800ms, so the start's delay passes without
        // waiting in real time.
        waitUntil("routing") {
            idle(1800)
            // nextStartedActivity removes the intent it returns, so each poll sees only activities
            // started since the previous read.
            intent = shadowOf(activity).nextStartedActivity
            intent != null
        }
        assertEquals(NewActivity::class.java.name, intent!!.component!!.className)
        // Returns 0 when the intent has no "id" extra, which no destination assertion can match.
        return intent!!.getIntExtra("id", 0)
    }

    @Test
    fun acceptingThePolicyOpensTheRoleScreen() {
        val activity = start()
        val dialog = latestDialog()!!
        assertTrue(dialog.isShowing)
        // Agreeing saves "privacy" and starts the role screen at once, so the started intent is
        // read without waiting.
        dialog.findViewById<View>(R.id.btn_agree).performClick()
        assertTrue(app.getSP2Bool("privacy"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(R.id.launcher, intent.getIntExtra("id", 0))
        // Agreeing also loads the app config; service_tel being filled shows the config arrived,
        // and h5_site comes from the test server's URL.
        waitUntil("app_config") { app.getSP2String("service_tel").isNotEmpty() }
        assertEquals(server.url() + "h5/", app.getSP2String("h5_site"))

        // The role screen is built from the very intent InitActivity started.
        val screen = Robolectric.buildActivity(NewActivity::class.java, intent).setup().get()
        idle()
        assertEquals(R.id.launcher, screen.findNavController(R.id.nav_host).currentDestination!!.id)
        for (id in listOf(R.id.sgb, R.id.button1, R.id.button2)) {
            assertEquals(View.VISIBLE, screen.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun decliningThePolicyClosesWithoutConsent() {
        val activity = start()
        latestDialog()!!.findViewById<View>(R.id.btn_disagree).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(app.getSP2Bool("privacy"))
    }

    @Test
    fun laterStartsRouteByRoleAndCompany() {
        // With both flags already set, the start skips the dialog and the role screen and goes
        // straight to routing.
        app.setSP2Bool("privacy", true)
        app.setSP2Bool("launcher", true)
        app.setSP2Int("role", 2)
        assertEquals(R.id.main, routeOf(start()))
        loginAs("13800000001", 1)
        // Both accounts log in with the same second argument yet route to different screens, so
        // the route depends on the account as well as the role.
        assertEquals(R.id.boss_main, routeOf(start()))
        loginAs("13800000002", 1)
        assertEquals(R.id.boss_card, routeOf(start()))
    }

    @Test
    fun aRefusedIdentityClearsTheUser() {
        app.setSP2Bool("privacy", true)
        app.setSP2Bool("launcher", true)
        loginAs("13800000001", 1)
        // Only the token is replaced, so routing still reaches boss_main, but the failed identity
        // check logs the user out.
        app.saveUserModel(app.user.copy(token = "expired"))
        assertEquals(R.id.boss_main, routeOf(start()))
        assertFalse(app.isLogin)
    }
}

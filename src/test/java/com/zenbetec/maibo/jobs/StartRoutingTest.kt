/*
 * Checks launch behaviour. The application must register its call observers once. After its timer,
 * SplashActivity must open the guide, the login or the main screen, depending on stored state. The
 * routes share one test because each step relies on the state the one before left.
 */
package com.zenbetec.maibo.jobs

import android.os.Looper
import com.netease.nimlib.sdk.NimRemote
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.MyApplication
import com.zenbetec.maibo.ui.activity.GuidesActivity
import com.zenbetec.maibo.ui.activity.LoginActivity
import com.zenbetec.maibo.ui.activity.MainActivity
import com.zenbetec.maibo.ui.activity.SplashActivity
import com.zenbetec.maibo.view.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartRoutingTest : AppTest() {
    /** Splash waits for its 2 s timer, then returns the screen it opened. */
    private fun routeAfterSplash(): String? {
        val splash = start(SplashActivity::class.java).get()
        waitUntil("splash timer") { splash.isFinishing }
        return nextStarted(splash)?.component?.className
    }

    @Test
    fun applicationStartsAndSplashRoutesToGuideLoginOrMain() {
        assertTrue(app is MyApplication)
        // A second registration of either observer would fail these counts.
        assertEquals(1, NimRemote.incomingCallObservers.size)
        assertEquals(1, NimRemote.hangUpObservers.size)

        assertEquals(GuidesActivity::class.java.name, routeAfterSplash())
        SPUtil.putPhone(app, SPUtil.HAS_GUIDE_SHOW, true)
        assertEquals(LoginActivity::class.java.name, routeAfterSplash())
        signIn()
        assertEquals(MainActivity::class.java.name, routeAfterSplash())
    }

    @Test
    fun leavingTheSplashEarlyOpensNothing() {
        val splash = start(SplashActivity::class.java)
        splash.pause().stop().destroy()
        // Sleeping past the 2 s timer and then idling the main looper runs any callback still
        // pending. A timer that outlived the splash would start an activity here.
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(nextStarted(splash.get()))
    }
}

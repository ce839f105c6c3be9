/*
 * Checks two session rules. First, a login must keep the guide flag, so the next splash goes
 * straight to MainActivity. Second, an errorCode 300 reply, met by a request the application sends
 * on its own, must open the customer action screen. For the second rule, the client is pointed at
 * a loopback server that gives that reply to every request under its path.
 */
package com.zenbetec.maibo.rules

import android.content.Intent
import com.netease.nimlib.sdk.NimRemote
import com.sun.net.httpserver.HttpServer
import com.zenbetec.base.encrypte.DESUtil
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.ui.activity.CallingActivity
import com.zenbetec.maibo.ui.activity.LoginActivity
import com.zenbetec.maibo.ui.activity.MainActivity
import com.zenbetec.maibo.ui.activity.SplashActivity
import com.zenbetec.maibo.view.SPUtil
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

class SessionRulesTest : AppTest() {
    @Test
    fun guideFlagSurvivesTheClearOfALogin() {
        val login = logIn("admin", "123456")
        waitUntil("login") { login.isFinishing }
        // The flag must still read true after login; had it been cleared, the next splash would
        // open the guide screen instead.
        assertEquals(true, SPUtil.getPhone(app, SPUtil.HAS_GUIDE_SHOW, false))
        val splash = start(SplashActivity::class.java).get()
        waitUntil("splash timer") { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }

    /** The backend stand-in never answers 300; this loopback server answers every request with it, in the app's framing. */
    private fun answer300Everywhere(): HttpServer {
        val key = HeadInput.KEY_STRING.toByteArray()
        // The reply is only DES-encrypted, with no gzip and no isPress header, and its head is an
        // empty JSON object held as a string.
        val reply = DESUtil.encrypt("""{"head":"{}","body":"{\"errorCode\":300,\"errorMessage\":\"expired\"}"}""".toByteArray(), key)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Port 0 gives a free port, and pointAt uses the same /callapp/ path, so every client
        // request lands in this handler.
        server.createContext("/callapp/") { ex -> ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.write(reply); ex.close() }
        server.start()
        pointAt("http://127.0.0.1:${server.address.port}/callapp/")
        return server
    }

    @Test
    fun errorCode300OpensTheCustomerActionFromTheApplication() {
        signIn()
        val server = answer300Everywhere()
        try {
            // The request that meets the 300 follows a hang-up raised on NimRemote, not any screen
            // action.
            NimRemote.hangUp(7001, "robot_11")
            var started: Intent? = null
            // nextStartedActivity removes what it returns, so the intent is kept in started as
            // soon as one appears.
            waitUntil("customer action") { started = shadowOf(app).nextStartedActivity; started != null }
            assertEquals("customer_action_here", started!!.action)
            assertEquals(1, started!!.getIntExtra("type", 0))
            // The start comes from the application rather than an activity, so it needs
            // FLAG_ACTIVITY_NEW_TASK.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
            // The custom action must resolve through the manifest to CallingActivity.
            assertEquals(CallingActivity::class.java.name, app.packageManager.resolveActivity(started!!, 0)!!.activityInfo.name)
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0)
        }
    }
}

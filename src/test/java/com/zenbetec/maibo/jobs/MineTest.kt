/*
 * Checks MineCenterActivity. The call-switch row appears only for some user types, the switch is
 * read from and written to the backend, and logout signs out locally and then tells the backend.
 * answered counts the 200 responses in the app's InterceptorUtil log whose line ends with the
 * /callapp/ path, so the request counts come from the app's side.
 */
package com.zenbetec.maibo.jobs

import android.view.View
import android.view.WindowManagerGlobal
import com.netease.nimlib.sdk.NimRemote
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.ui.activity.LoginActivity
import com.zenbetec.maibo.ui.activity.MineCenterActivity
import com.zenbetec.maibo.view.SPUtil
import kotlinx.android.synthetic.main.activity_mine_center.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class MineTest : AppTest() {
    /** The app's own request log: how many times the backend answered [path]. */
    private fun answered(path: String) =
        ShadowLog.getLogsForTag("InterceptorUtil").count { it.msg.startsWith("response: 200") && it.msg.endsWith("/callapp/$path") }

    @Test
    fun showsAccountAndVersionAndCallSwitchOnlyForSeatTypes() {
        // Type 2 hides rl_call, while type 4 below shows it.
        signIn(uid = 3, type = 2, manager = 0)
        assertEquals(View.GONE, start(MineCenterActivity::class.java).get().rl_call.visibility)

        signIn(uid = 2, type = 4, manager = 0)
        val mine = start(MineCenterActivity::class.java).get()
        assertEquals(mine.getString(R.string.code_number) + "admin", mine.tv_code.text.toString())
        assertEquals("1.0.0", mine.tv_version.text.toString())
        assertEquals(View.VISIBLE, mine.rl_call.visibility)
        waitUntil("switch read") { answered("customerInfo/getCallOnOff") == 1 }
        // The backend first reports the switch as off.
        assertFalse(mine.slide_call.getCheck())
        mine.slide_call.performClick()
        waitUntil("switch set") { answered("customerInfo/setCallOnOff") == 1 }
        // A fresh screen that reads the switch as on shows the set request was stored by the
        // backend and not only toggled on screen.
        val again = start(MineCenterActivity::class.java).get()
        waitUntil("switch read again") { again.slide_call.getCheck() }
    }

    @Test
    fun logoutConfirmSignsOutToLogin() {
        signIn()
        NimRemote.loginAccount = "acc_admin"
        val mine = start(MineCenterActivity::class.java).get()
        mine.tv_exit_account.performClick()
        // The confirmation popup is taken as the last window added, which it is right after the
        // click.
        val popup = WindowManagerGlobal.getInstance().windowViews.last()
        popup.findViewById<View>(R.id.out_attendance_confirm).performClick()
        assertEquals(false, SPUtil.get(app, SPUtil.IS_LOGIN, true))
        assertNull(NimRemote.loginAccount)
        assertEquals(LoginActivity::class.java.name, nextStarted(mine)!!.component!!.className)
        assertTrue(mine.isFinishing)
        // The local sign-out is asserted at once, while the logout request is awaited, so the
        // request may finish after the screen has moved to login.
        waitUntil("logout request") { answered("logout") == 1 }
    }
}

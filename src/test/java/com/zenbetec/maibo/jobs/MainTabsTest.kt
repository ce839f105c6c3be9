/*
 * Checks MainActivity's tab host and how it reacts to the session. Tabs are read through the
 * TabHost shadow by tag: tag 0 holds ManagerActivity only for managers, and tag 1, the call
 * centre, starts selected. A KICKOUT status from the IM stub makes a live MainActivity start
 * CallingActivity with TYPE 1, and its confirm button signs out to LoginActivity. With
 * notifications disabled, a dialog leads the user to the app's settings page.
 */
package com.zenbetec.maibo.jobs

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.netease.nimlib.sdk.NimRemote
import com.netease.nimlib.sdk.StatusCode
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.ui.activity.CallingActivity
import com.zenbetec.maibo.ui.activity.CallCenterActivity
import com.zenbetec.maibo.ui.activity.LoginActivity
import com.zenbetec.maibo.ui.activity.MainActivity
import com.zenbetec.maibo.ui.activity.ManagerActivity
import com.zenbetec.maibo.ui.activity.MineCenterActivity
import com.zenbetec.maibo.view.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class MainTabsTest : AppTest() {
    private fun MainActivity.tabContent(tag: String) =
        shadowOf(tabHost).getSpecByTag(tag)?.let { shadowOf(it).contentAsIntent.component!!.className }

    @Test
    fun managerTabOnlyForManagersCallCentreSelectedAndBackTwiceExits() {
        signIn(manager = 1)
        var main = start(MainActivity::class.java).get()
        assertEquals(ManagerActivity::class.java.name, main.tabContent("0"))
        assertEquals(CallCenterActivity::class.java.name, main.tabContent("1"))
        assertEquals(MineCenterActivity::class.java.name, main.tabContent("2"))
        assertEquals("1", main.tabHost.currentTabTag)

        // Signing in again as a non-manager and starting a fresh MainActivity builds the tabs
        // without tag 0.
        signIn(manager = 0)
        main = start(MainActivity::class.java).get()
        assertNull(main.tabContent("0"))
        assertEquals(MineCenterActivity::class.java.name, main.tabContent("2"))
        assertEquals("1", main.tabHost.currentTabTag)

        // The first back press only shows the exit_application toast, and a second one finishes
        // the activity.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(main.getString(R.string.exit_application), toast())
        assertFalse(main.isFinishing)
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun kickedByAnotherLoginLogsOutToLogin() {
        signIn()
        // Marking the IM stub as logged in lets the later assertion show that the sign-out cleared
        // it.
        NimRemote.loginAccount = "acc_admin"
        val main = start(MainActivity::class.java).get()
        NimRemote.onlineStatus(StatusCode.KICKOUT)
        var kicked: Intent? = null
        waitUntil("calling screen") {
            // Started intents are taken until the CallingActivity one appears, and any others are
            // skipped.
            kicked = generateSequence { nextStarted(main) }.firstOrNull { it.component?.className == CallingActivity::class.java.name }
            kicked != null
        }
        // TYPE 1 selects the other-worker-login message with the cancel button hidden, as the next
        // lines check.
        assertEquals(1, kicked!!.getIntExtra(BundleKeys.TYPE, 0))
        val calling = start(CallingActivity::class.java, kicked).get()
        assertEquals(main.getString(R.string.show_other_worker_login), calling.findViewById<TextView>(R.id.pop_tips).text.toString())
        assertEquals(View.GONE, calling.findViewById<View>(R.id.out_attendance_cancel).visibility)
        calling.findViewById<View>(R.id.out_attendance_confirm).performClick()
        assertEquals(false, SPUtil.get(app, SPUtil.IS_LOGIN, true))
        assertNull(NimRemote.loginAccount)
        assertEquals(LoginActivity::class.java.name, nextStarted(calling)!!.component!!.className)
        assertTrue(calling.isFinishing)
    }

    @Test
    fun onlyALiveMainReactsOnceToBeingKicked() {
        signIn()
        val controller = start(MainActivity::class.java)
        val main = controller.get()
        controller.newIntent(Intent(app, MainActivity::class.java))   // brought back: the tabs are rebuilt
        fun callingScreens(): Int {
            // An always-true wait is used only so that posted work can run before the started
            // screens are counted.
            waitUntil { true }
            return generateSequence { nextStarted(main) }.count { it.component?.className == CallingActivity::class.java.name }
        }
        NimRemote.onlineStatus(StatusCode.KICKOUT)
        // Exactly one calling screen after newIntent shows that the rebuilt tabs still react once
        // per kick.
        assertEquals(1, callingScreens())
        controller.pause().stop().destroy()
        NimRemote.onlineStatus(StatusCode.KICKOUT)
        // After destroy, a further kick starts no calling screen.
        assertEquals(0, callingScreens())
    }

    @Test
    fun notificationsOffPromptsToOpenTheSettings() {
        // Notifications are disabled before start because the dialog is looked up right after
        // start.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        signIn()
        val main = start(MainActivity::class.java).get()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.open).performClick()
        // first() fails the test if no settings intent was started, and the intent's data URI
        // names this app's package.
        val settings = generateSequence { nextStarted(main) }.first { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        assertEquals("package:" + app.packageName, settings.dataString)
    }
}

/*
 * Covers what the app does when the IM SDK stub rings it. In the foreground it plays the ring,
 * posts the caller's account and chat id to the backend and starts CallingActivity. In the
 * background it posts a notification instead. While already in an app call or a phone call, it
 * answers the new call with control command 9. The @Before hook gives the media shadow a ring file
 * so the player can be prepared, and ringing() reads AVChatSoundPlayer's private player field by
 * reflection.
 */
package com.zenbetec.maibo.jobs

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import com.netease.nimlib.sdk.NimRemote
import com.netease.nimlib.sdk.avchat.AVChatCallback
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.nimchat.AVChatSoundPlayer
import com.zenbetec.maibo.ui.activity.CallingActivity
import com.zenbetec.maibo.ui.activity.MainActivity
import com.zenbetec.maibo.ui.activity.MineCenterActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class IncomingCallTest : AppTest() {
    @Before
    fun ringTone() {
        // This data source must match exactly the one the player sets, or the shadow has no media
        // info for it.
        val ring = Uri.parse("android.resource://com.zenbetec.maibo1/raw/avchat_ring")
        // MediaInfo(60_000, 0) gives a duration of 60,000 ms and no preparation delay, so the ring
        // is still playing when it is checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ring), ShadowMediaPlayer.MediaInfo(60_000, 0))
    }

    private fun ringing(): Boolean {
        val field = AVChatSoundPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }
        // When there is no player, the null-safe call turns the comparison false, so it counts as
        // not ringing.
        return (field.get(AVChatSoundPlayer.instance(app)) as MediaPlayer?)?.isPlaying == true
    }

    /**
     * Takes started activities until a CallingActivity intent appears. Any other intent taken on
     * the way is discarded, and the result is null once the queue is empty.
     */
    private fun startedCalling(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.component?.className == CallingActivity::class.java.name }

    @Test
    fun foregroundCallRingsSavesBodyOpensCallingThenHangUpClosesIt() {
        signIn()
        start(MineCenterActivity::class.java)
        NimRemote.incomingCall(4001, "robot_11", "")
        var call: Intent? = null
        // The lambda assigns call as a side effect, so the intent found while waiting can be used
        // after the wait.
        waitUntil("calling screen") { call = startedCalling(); call != null }
        assertTrue(ringing())
        assertEquals("robot_11", backend.accidBodies.single().getString("accId"))
        // The chat id 4001 is sent as the text accBody.
        assertEquals("4001", backend.accidBodies.single().getString("accBody"))
        assertEquals(4001L, call!!.getLongExtra(BundleKeys.CHAT_ID, 0))

        // The remote hang-up reports an exception close carrying the robot account and the
        // signed-in uid 1, and it stops the ring.
        NimRemote.hangUp(4001, "robot_11")
        waitUntil("exception close") { backend.exceptionCloses.isNotEmpty() }
        assertEquals("robot_11", backend.exceptionCloses.single().getString("accId"))
        assertEquals(1, backend.exceptionCloses.single().getIntValue("uId"))
        assertFalse(ringing())

        // The same intent is started twice to test both buttons: confirm opens MainActivity, while
        // cancel only finishes.
        val confirm = start(CallingActivity::class.java, call).get()
        confirm.findViewById<View>(R.id.out_attendance_confirm).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(confirm)!!.component!!.className)
        assertTrue(confirm.isFinishing)
        val cancel = start(CallingActivity::class.java, call).get()
        cancel.findViewById<View>(R.id.out_attendance_cancel).performClick()
        assertTrue(cancel.isFinishing)
        assertNull(nextStarted(cancel))
    }

    @Test
    fun backgroundPostsNotificationAndBusySendsCommand9() {
        signIn()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Listing the app's process as IMPORTANCE_CACHED makes it look backgrounded, so the call
        // is announced by notification and no calling screen starts.
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName; importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        NimRemote.incomingCall(4002, "robot_12", "")
        waitUntil("notification") { notifications.allNotifications.isNotEmpty() }
        // Notification id 1 carries the hint_call text.
        assertEquals(app.getString(R.string.hint_call), shadowOf(notifications.getNotification(1)).contentText)
        assertNull(startedCalling())

        // Accepting chat 4000 puts the SDK in a call, so the next incoming call finds the user
        // busy. The callbacks are empty because their outcome is not checked.
        AVChatManager.getInstance().accept2(4000, object : AVChatCallback<Void> {
            override fun onSuccess(t: Void?) {}
            override fun onFailed(code: Int) {}
            override fun onException(exception: Throwable) {}
        })
        try {
            NimRemote.incomingCall(4003, "robot_11", "")
            waitUntil("busy command") { NimRemote.controlCommands.isNotEmpty() }
        } finally {
            // disableRtc is in finally, so the accepted chat is torn down even if the wait fails.
            AVChatManager.getInstance().disableRtc()
        }
        assertArrayEquals(longArrayOf(4003, 9), NimRemote.controlCommands.single())

        // An off-hook phone state is the second cause of being busy, and the reply again pairs the
        // new chat id, 4004, with command 9.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        NimRemote.incomingCall(4004, "robot_11", "")
        waitUntil("phone busy command") { NimRemote.controlCommands.size == 2 }
        assertArrayEquals(longArrayOf(4004, 9), NimRemote.controlCommands[1])
        // Neither busy call adds a notification, so only the first one is posted.
        assertEquals(1, notifications.allNotifications.size)
    }
}

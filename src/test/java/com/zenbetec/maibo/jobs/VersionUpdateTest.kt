/*
 * Checks the update flow. This covers the version check on MainActivity, the dialog the mine
 * screen shows for each renewal value the backend is set to, and the download in UpdateService
 * with its notification. It also covers the hand-off of the apk to the installer. askFromMine sets
 * the renewal before signing in and opening the screen, then returns the dialog it shows. Both
 * download paths end in assertInstalls, so they must finish the same way.
 */
package com.zenbetec.maibo.jobs

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import com.zenbetec.laoyibao.Base.update.UpdateService
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.load.FileUtils
import com.zenbetec.maibo.ui.activity.MainActivity
import com.zenbetec.maibo.ui.activity.MineCenterActivity
import kotlinx.android.synthetic.main.activity_mine_center.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class VersionUpdateTest : AppTest() {
    private fun askFromMine(renewal: Int): AlertDialog {
        // As the tests expect, 0 gives the latest-version toast, 1 an optional update with a
        // decline button, and 2 a forced one that cannot be cancelled.
        backend.setRenewal(renewal)
        signIn()
        start(MineCenterActivity::class.java).get().rl_version.performClick()
        waitUntil("update dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The downloaded apk is handed to the installer through the app's FileProvider. */
    private fun assertInstalls(install: Intent) {
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.zenbetec.maibo1.fileprovider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // An apk is a zip archive, so the written file must start with the byte 'P'.
        assertEquals('P'.code.toByte(), FileUtils.apkFile!!.readBytes()[0])
    }

    @Test
    fun mainStartChecksTheVersionAndSaysItIsLatest() {
        backend.setRenewal(0)
        signIn()
        // With storage permissions granted, starting MainActivity alone must run the check and
        // toast that the version is the latest.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        start(MainActivity::class.java)
        waitUntil("latest toast") { toast() == app.getString(R.string.version_toast) }
    }

    @Test
    fun optionalUpdateDownloadsInTheServiceWithANotification() {
        val dialog = askFromMine(1)
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("service") { shadowOf(app).peekNextStartedService() != null }
        val service = shadowOf(app).nextStartedService
        assertEquals(UpdateService::class.java.name, service.component!!.className)
        assertEquals(backend.baseUrl() + "files/maibo-2.0.0.apk", service.getStringExtra("url"))
        // Robolectric only records started services, so the recorded intent is replayed into a
        // service built here.
        Robolectric.buildService(UpdateService::class.java, service).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // While downloading, the service posts a notification under id 124.
        assertNotNull(notifications.getNotification(124))
        waitUntil("installer") { shadowOf(app).peekNextStartedActivity() != null }
        assertInstalls(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun serviceRestartedWithoutAnIntentRunsAndAFailedDownloadStopsIt() {
        (Robolectric.buildService(UpdateService::class.java).create().get() as Service).onStartCommand(null, 0, 1)
        // Nothing is expected to listen on port 1 of loopback, so the download fails and the
        // service must stop itself.
        val service = Robolectric.buildService(UpdateService::class.java, Intent().putExtra("url", "http://127.0.0.1:1/maibo.apk"))
            .create().startCommand(0, 2).get()
        waitUntil("stopped") { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun forcedUpdateCannotBeDeclinedAndDownloadsWithProgress() {
        val dialog = askFromMine(2)
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The forced path shows a progress dialog of its own, and its bar must reach 100 before
        // the installer opens.
        waitUntil("progress dialog") { ShadowDialog.getLatestDialog() != dialog }
        val progress = ShadowDialog.getLatestDialog().findViewById<ProgressBar>(R.id.progress)
        waitUntil("installer") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(100, progress.progress)
        assertInstalls(shadowOf(app).nextStartedActivity)
    }
}

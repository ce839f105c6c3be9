/*
 * Shows an update notification and, when started with a "url" extra, downloads that file through
 * DownloadUtil, rewriting the same notification as progress arrives. On success the file goes to
 * FileUtils.installApk; on error the notification shows a failure text. In both cases the service
 * then stops itself. The download callbacks share the builder and manager fields set in
 * onStartCommand, so those must exist before a download starts.
 */
package com.zenbetec.laoyibao.Base.update

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.zenbetec.maibo.R
import com.zenbetec.maibo.load.AppUtils
import com.zenbetec.maibo.load.DownloadListener
import com.zenbetec.maibo.load.DownloadUtil
import com.zenbetec.maibo.load.FileUtils
import java.io.File

class UpdateService : Service() {
    companion object {
        private var TAG = "UpdateService"

    }

    private var notificationManager: NotificationManager?= null

    internal val CHANNEL_NAME = "maibo"

    private var notification: Notification?= null
    /**
     * Assigned on every onStartCommand before downLoad is called; the listener callbacks rebuild
     * the notification from it.
     */
    internal lateinit var builder: NotificationCompat.Builder
    /**
     * Every notify call uses this one ID, so each update replaces the earlier notification instead
     * of adding a new one.
     */
    private val NOTIFI_ID = 124

    private var url: String ?= null
    @SuppressLint("NewApi")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A restart of the sticky service brings no intent, and so no url.
        url = intent?.getStringExtra("url")
        Log.e(TAG, "onStartCommand: $url")

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Android 8.0+ requires a notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ID is the app's version name and CHANNEL_NAME is only the visible label.
            // The builder below passes the same ID so its notifications land on this channel.
            val notificationChannel = NotificationChannel(AppUtils.getVerName(this), CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            notificationManager!!.createNotificationChannel(notificationChannel)
            builder = NotificationCompat.Builder(this, AppUtils.getVerName(this))
        }else {
            builder = NotificationCompat.Builder(this)
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(getString(R.string.version_update_title))
        builder.setContentText(getString(R.string.version_update_prepare))
        builder.setAutoCancel(true)
        notification = builder.build()
        notificationManager!!.notify(NOTIFI_ID,notification)
        // With no url, only the "prepare" notification is posted and nothing is downloaded.
        url?.let { downLoad(it) }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun downLoad(url: String) {
        DownloadUtil().downloadFile(url, object : DownloadListener {
            override fun onStart() {
            }

            override fun onProgress(progress: Int) {
                Log.e(TAG, "onProgress: $progress")
                // Progress 100 shows the finished text. Any other value is formatted into the
                // text, so 42 gives "正在下载:42%".
                if (progress == 100) {
                    builder.setContentText(getString(R.string.version_update_end))
                }else {
                    builder.setContentText("正在下载:$progress%")
                }
                notification = builder.build()
                notificationManager!!.notify(NOTIFI_ID,notification)
            }

            override fun onSuccess(file: File) {
                // 处理下载成功的逻辑
                FileUtils.installApk(file,this@UpdateService)
                // Stops once the file has been handed to the installer.
                stopSelf()
            }

            override fun onError(error: String) {
                // 处理下载失败的逻辑
                builder.setContentText(getString(R.string.version_update_error_restart))
                notification = builder.build()
                notificationManager!!.notify(NOTIFI_ID,notification)
                // The error text stays visible after the service stops.
                stopSelf()
            }
        })
    }

    /**
     * Returning null means clients cannot bind; the service only runs when started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

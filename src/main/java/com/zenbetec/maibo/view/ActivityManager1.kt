/*
 * Collects app-wide helpers used around calls. These are a foreground check, a ringing-style
 * notification that opens MainActivity, a switch for the NIM mixed push service, and three server
 * requests. Each request builds a MyJSONObject, passes it through HeadInput.encodeRequestToObj
 * with its request code, and subscribes through NetApi with a BaseObserver. A non-zero errorCode
 * is shown as a short toast, and onDispose and onFailure add no handling of their own. setAccBody
 * ties the pieces together: after a successful save it sends a control command, opens
 * CallingActivity or posts the notification.
 */
package com.zenbetec.maibo.view

import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.NetApi
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.laoyibao.Base.update.VersionManager
import com.zenbetec.laoyibao.network.BaseObserver
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.VersionInfo
import com.zenbetec.maibo.load.AppUtils
import com.zenbetec.maibo.nimchat.PhoneCallStateObserver
import com.zenbetec.maibo.ui.activity.CallingActivity
import com.zenbetec.maibo.ui.activity.MainActivity
import io.reactivex.disposables.Disposable

object ActivityManager1 {
    /**
     *  判断app是否在前台
     */
    fun isOnForground(context: Context): Boolean {
        // Returns true only if some process is named exactly like the package and has
        // IMPORTANCE_FOREGROUND. A null list or no match gives false, and a process named with a
        // ":suffix" never matches.
        val activityManager= context.getSystemService(Context.ACTIVITY_SERVICE) as  ActivityManager
        val runningAppProcessInfoList: List<ActivityManager.RunningAppProcessInfo>? =activityManager.getRunningAppProcesses()
        if (runningAppProcessInfoList != null) {
            val myPackageName: String = context.getPackageName()
            for (runningAppProcessInfo: ActivityManager.RunningAppProcessInfo in runningAppProcessInfoList) {
                if (runningAppProcessInfo.processName.equals(myPackageName) && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        }
        return false
    }

    fun isUpNotify(context: Context) {
        val title = context.resources.getString(R.string.app_name);
        val text = context.resources.getString(R.string.hint_call);
        // From API 26 a notification only appears on a registered channel, so channel "chat" is
        // created before posting. Older versions post directly.
        if (Build.VERSION.SDK_INT >= 26) {// android 8.0推送处理
            val id: String = "chat"
            val name: String = "聊天消息"
            createNotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH,title, text,context)
        } else {//处理android 8.0以前的推送
            sendSubscribeMsg(title, text,context)
        }
    }

    /**
     * Registering "chat" again on every call is allowed. An existing channel keeps the importance
     * it was first created with.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String,
                                          importance: Int, title: String, text: String, context: Context) {
        // 创建 NotificationChannel
        val channel = NotificationChannel(channelId, channelName,
                importance)
        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        sendSubscribeMsg(title, text,context)
    }

    /**
     * 在通知栏显示通知
     */
    public fun sendSubscribeMsg(title: String, text: String,context: Context) {
        val notificationManager= context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = PendingIntent.getActivity(context,0,Intent(context,MainActivity::class.java),0)
        // The channel ID matches the one registered in isUpNotify. Before API 26 it is ignored.
        val notification: Notification = NotificationCompat.Builder(context, "chat")
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(text)
                .setContentIntent(intent)
                .build()
        // The pattern is 0 ms wait, then 1000 ms on, 1000 ms off, 1000 ms on. From API 26 the
        // channel's own sound and vibration settings apply instead of these fields.
        notification.vibrate=longArrayOf(0,1000,1000,1000)
        notification.sound=Uri.parse("android.resource://com.zenbetec.maibo1/raw/avchat_ring")
        // The fixed ID 1 makes each new notice replace the previous one instead of stacking.
        notificationManager.notify(1, notification)
    }

    fun setMessageNotify(checkState: Boolean) {
        val service: MixPushService = NIMClient.getService(MixPushService::class.java)
        // true turns NIM mixed push on and false turns it off.
        service.enable(checkState)
    }

    /**
     * Saves accBody, sent as a decimal string, against the account. The call is only routed when
     * the server answers with errorCode 0.
     */
    fun setAccBody(accBody: Long, account: String, context: Context) {
        val myJSONObject = MyJSONObject()
        val headInput = HeadInput.getInstance()
        myJSONObject.put("accId", account)
        myJSONObject.put("accBody", accBody.toString())

        val responseObj = headInput.encodeRequestToObj(myJSONObject, REQUEST_URL.SAVE_ACCID_BODY_REQ)

        NetApi.toSubscribe(RetrofitFactory.getInstance().API().saveaccidbody(responseObj.toString())
                , object : BaseObserver<ReponseInfo<ResultCode>>(context) {
            override fun onSuccees(t: ReponseInfo<ResultCode>) {
                val resultCode = t.body
                if (resultCode.errorCode != 0) {
                    val message = resultCode.errorMessage ?: ""
                    ToastUtils.showShort(context, message)
                } else {
                    val phoneCallStateObserver = PhoneCallStateObserver.getInstance()
                    // The user counts as busy if the phone is not IDLE or AVChat holds a chat ID
                    // other than 0. For example, with the phone idle, currentChatId 0 and the app
                    // in front, CallingActivity opens with CHAT_ID = accBody. The same case with
                    // the app in the background posts the notification instead.
                    val isPhoneIdle = phoneCallStateObserver.getPhoneCallState() === PhoneCallStateObserver.PhoneCallStateEnum.IDLE
                    if (!isPhoneIdle || AVChatManager.getInstance().currentChatId != 0L) {
                        // 正在通话中，向对方发送控制命令
                        AVChatManager.getInstance().sendControlCommand(accBody, 9.toByte(), null)
                    } else if (isOnForground(context)) {
                        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the context is not
                        // an Activity.
                        context.startActivity(Intent(context, CallingActivity::class.java)
                                .putExtra(BundleKeys.CHAT_ID, accBody)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } else {
                        isUpNotify(context)
                    }
                }
            }

            override fun onDispose(d: Disposable) {

            }

            override fun onFailure(e: Throwable) {

            }

        })
    }

    /**
     * Reports the account together with the stored UID. A successful errorCode 0 triggers nothing
     * further.
     */
    fun exceptionCloseByRobot(account: String?, context: Context) {
        val myJSONObject = MyJSONObject()
        val headInput = HeadInput.getInstance()
        myJSONObject.put("accId", account)
        // The UID comes from SPUtil and defaults to 0 when none is stored.
        val uid = SPUtil.get(context, SPUtil.UID, 0) as Int
        myJSONObject.put("uId", uid)

        val responseObj = headInput.encodeRequestToObj(myJSONObject, REQUEST_URL.EXCEPTION_CLOSE_BY_ROBOT_REQ)

        NetApi.toSubscribe(RetrofitFactory.getInstance().API().exceptionCloseByRobot(responseObj.toString())
                , object : BaseObserver<ReponseInfo<ResultCode>>(context) {

            override fun onSuccees(t: ReponseInfo<ResultCode>) {
                val resultCode = t.body
                if (resultCode.errorCode != 0) {
                    val message = resultCode.errorMessage ?: ""
                    ToastUtils.showShort(context, message)
                }
            }

            override fun onDispose(d: Disposable) {

            }

            override fun onFailure(e: Throwable) {

            }

        })
    }

    /**
     * Sends the platform and the value from AppUtils.getVerName under "versionCode". renewal 0
     * shows version_toast; any other value hands the VersionInfo to VersionManager.update. The
     * update callback toasts any non-empty result string it returns.
     */
    public fun getVersionInfo(context: Context) {
        val myJSONObject = MyJSONObject()
        val headInput = HeadInput.getInstance()
        myJSONObject.put("platform", "android")
        myJSONObject.put("versionCode", AppUtils.getVerName(context))

        val responseObj = headInput.encodeRequestToObj(myJSONObject, REQUEST_URL.GET_VERSION_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().getversion(responseObj.toString())
                , object : BaseObserver<ReponseInfo<VersionInfo>>(context) {
            override fun onSuccees(t: ReponseInfo<VersionInfo>) {
                val resultCode = t.body
                if (resultCode.errorCode != 0) {
                    val message = resultCode.errorMessage ?: ""
                    ToastUtils.showShort(context, message)
                } else if (resultCode.renewal == 0) {
                    ToastUtils.showShort(context, R.string.version_toast)
                } else {
                    VersionManager(context,object :VersionManager.UpdateClickBack{
                        override fun back(result: String) {
                            if (!result.equals("")) {
                                ToastUtils.showShort(context, result)
                            }
                        }
                    }).update(resultCode)
                }
            }

            override fun onDispose(d: Disposable) {

            }

            override fun onFailure(e: Throwable) {

            }

        })
    }

}

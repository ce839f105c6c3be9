/*
 * Starts app-wide services when the process starts. attachBaseContext installs MultiDex before any
 * other code runs. onCreate publishes the instance in myApplication, passes it to
 * LoginActivityManager and initializes Umeng and NIM; only in the main process does it enable
 * push, notifications and the incoming-call observers. NIM is started with login info read from
 * SPUtil and with the notification settings built by options().
 */
package com.zenbetec.maibo

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDex
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.support.common.ActivityMgr
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NotificationFoldStyle
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent
import com.netease.nimlib.sdk.mixpush.NIMPushClient
import com.netease.nimlib.sdk.util.NIMUtil
import com.umeng.commonsdk.UMConfigure
import com.zenbetec.base.view.LoginActivityManager
import com.zenbetec.maibo.nimchat.AVChatSoundPlayer
import com.zenbetec.maibo.nimchat.DemoMixPushMessageHandler
import com.zenbetec.maibo.nimchat.NimSDKOptionConfig
import com.zenbetec.maibo.ui.activity.MainActivity
import com.zenbetec.maibo.view.ActivityManager1
import com.zenbetec.maibo.view.SPUtil

class MyApplication : Application() {

    private val messageNotifierCustomization = MyMessageNotifierCustomization()

    companion object {
        lateinit var myApplication: MyApplication
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, because RetrofitFactory and the call observers read myApplication, and
        // reading that lateinit before this assignment throws
        // UninitializedPropertyAccessException.
        myApplication = this
        LoginActivityManager.getInstance()?.apply {
            setContext(this@MyApplication)
        }
        UMConfigure.init(this, 1,"")
        UMConfigure.setLogEnabled(true)
        // NIMClient.init runs in every process, while everything below is limited to the main
        // process.
        NIMClient.init(this, getLoginInfo(), options())
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            // 注册
            HeytapPushManager.init(this, true)
            // 注册混合推送内容接收处理器
            NIMPushClient.registerMixPushMessageHandler(DemoMixPushMessageHandler())
            NIMClient.toggleNotification(true) // 把通知总开关打开
            // 监听来电
            enableAVChat()
            ActivityMgr.INST.init(this)
        }
    }

    private fun registerAVChatIncomingCallObserver(register: Boolean) {
        // lastChatId is captured by the observer lambda, so it survives between callbacks. A
        // repeated notice with the same chatId returns early, so setAccBody and the ring run once
        // per call.
        var lastChatId: Long = 0
        AVChatManager.getInstance().observeIncomingCall({ avChatData ->
            Log.d("observeIncomingCall", avChatData.chatId.toString())
            if (lastChatId == avChatData.chatId) {
                return@observeIncomingCall
            }
            ActivityManager1.setAccBody(avChatData.chatId,avChatData.account, myApplication)
            lastChatId = avChatData.chatId
            AVChatSoundPlayer.instance(this@MyApplication).play(AVChatSoundPlayer.RingerTypeEnum.RING)
        }, register)
        // On hang-up, the call screen is closed through ActivityManager1, RTC is disabled and the
        // ringing started above is stopped.
        AVChatManager.getInstance().observeHangUpNotification(Observer<AVChatCommonEvent> { event ->
            ActivityManager1.exceptionCloseByRobot(event.account, myApplication)
            AVChatManager.getInstance().disableRtc()
            AVChatSoundPlayer.instance(myApplication).stop()
        }, register)
    }

    private fun getLoginInfo(): LoginInfo? {
        val accid = SPUtil.get(this, SPUtil.ACC_ID,"") as String
        val token = SPUtil.get(this, SPUtil.TOKEN,"") as String
        // If either accid or token is empty, no LoginInfo is built. For example, a saved accid
        // with an empty token returns null.
        return if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(token)) {
            null
        } else LoginInfo(accid, token)
    }


    private fun options(): SDKOptions {
        val options = SDKOptions()

        val config = StatusBarNotificationConfig()
        config.notificationEntrance = MainActivity::class.java // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher
        // 呼吸灯配置
        config.ledARGB = Color.GREEN
        // The LED stays on for 1000 ms and off for 1500 ms, a 2.5-second blink cycle.
        config.ledOnMs = 1000
        config.ledOffMs = 1500
        // 通知消息样式配置
        config.notificationFoldStyle = NotificationFoldStyle.ALL
        // 免打扰模式下是否通知，如果为true，则通知，否则不通知
        config.downTimeEnableNotification = true
        config.ring = true
        config.notificationSound = ("android.resource://com.zenbetec.maibo1/raw/avchat_ring")
        config.vibrate = true
        options.statusBarNotificationConfig = config
        // The same customization object, held in a field, serves every notification.
        options.messageNotifierCustomization = messageNotifierCustomization
        options.mixPushConfig = NimSDKOptionConfig.buildMixPushConfig()

        return options
    }

    private fun enableAVChat() {
        // Only ever called with true here, so the observers are registered and never removed.
        registerAVChatIncomingCallObserver(true)
    }


}

/*
 * Builds the SDKOptions object handed to the NIM SDK. getSDKOptions creates a fresh options
 * instance, attaches the status bar notification config and the mixed push config made by the
 * helpers below, and sets feature flags such as read acks and async init. Each call returns new
 * option objects, but messageNotifierCustomization is one instance shared by every returned
 * options object. The result only takes effect once the caller hands it to the SDK.
 */
package com.zenbetec.maibo.nimchat

import android.content.Context
import android.graphics.Color

import com.netease.nimlib.sdk.NotificationFoldStyle
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.zenbetec.maibo.R
import com.zenbetec.maibo.ui.activity.CallCenterActivity

/**
 * NimSDK的配置类
 * <p>
 * Nim SDK 其他配置
 * </p>
 */
object NimSDKOptionConfig {
    /**
     * A new SDKOptions is built on every call, so changes to one returned instance never carry
     * into the next.
     */
    fun getSDKOptions(context: Context): SDKOptions {
        val options = SDKOptions()
        //如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        initStatusBarNotificationConfig(options)
        options.preloadAttach = true //应用存活情况下，接收到的语言或视频是否自动下载
        options.messageNotifierCustomization = messageNotifierCustomization //定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.sessionReadAck = true //在线多端同步未读数（把已读数据同步到不同端）
        options.animatedImageThumbnailEnabled = true //动图缩略图
        options.asyncInitSDK = true //开启异步初始化SDK，当SDK没有初始化完成时，先缓存需要做的操作，等初始化完成再做。
        options.reducedIM = false
        options.checkManifestConfig = false //掉sdk接口后跳出的异常，检查AndroidManifest配置
        options.enableTeamMsgAck = true //高级群消息已读回执开关
        options.shouldConsiderRevokedMessageUnreadCount = true //开启撤回消息计入会话未读的开关
        // buildMixPushConfig is public and builds a new MixPushConfig each time, so this call and
        // any other caller get separate objects.
        options.mixPushConfig = buildMixPushConfig() //混合推送配置
        options.loginCustomTag = "登录自定义字段" //登录自定义字段，用于多端在线通知
        options.useXLog = false //是否输出NIM的内部日志
        return options
    }

    /**
     * Sets the field directly on the passed options instead of returning a value; getSDKOptions
     * relies on this side effect.
     */
    private fun initStatusBarNotificationConfig(options: SDKOptions) {
        options.statusBarNotificationConfig = loadStatusBarNotificationConfig()
    }

    /**
     * 状态栏通知配置
     */
    private fun loadStatusBarNotificationConfig(): StatusBarNotificationConfig {
        val config = StatusBarNotificationConfig()
        config.notificationEntrance = CallCenterActivity::class.java // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher //通知栏图标
        // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad literal
        // here makes getSDKOptions fail.
        config.notificationColor = Color.parseColor("#3a9efb") //通知栏颜色，api21以上才支持
        config.notificationSound = "android.resource://com.zenbetec.maibo1/raw/avchat_ring" //通知铃声的uri字符串
        config.notificationFolded = true //通知折叠
        config.notificationFoldStyle = NotificationFoldStyle.ALL //折叠通知样式
        config.downTimeEnableNotification = true //免打扰期间的通知设置
        config.ledARGB = Color.GREEN //点亮灯的颜色
        // With 1000 ms on and 1500 ms off, the LED blinks in a 2.5 s cycle and is lit 40% of the
        // time.
        config.ledOnMs = 1000 //led灯亮持续时长，可根据实际场景设定ms数
        config.ledOffMs = 1500 //led灯暗的时长，同上
        config.showBadge = true //是否让app在手机桌面上的icon上显示未读数
        return config
    }

    /**
     * 消息提醒以及定制
     */
    private val messageNotifierCustomization: MessageNotifierCustomization = object : MessageNotifierCustomization {
        //系统通知栏提示文案定制，返回null使用SDK默认文案
        override fun makeNotifyContent(nick: String, message: IMMessage): String? {
            // Neither nick nor message is read, so every notification gets the SDK's text.
            return null
        }

        //收到一条新消息，通知栏Ticker定制，返回null使用SDK默认文案
        override fun makeTicker(nick: String, message: IMMessage): String? {
            return null
        }

        //撤回消息提示定制 这里返回的是我们提示信息，默认是SDK统一提示信息
        override fun makeRevokeMsgTip(revokeAccount: String, item: IMMessage): String {
            // The return type is non-null, so unlike the two methods above this one cannot fall
            // back to the SDK text by returning null. Every revoke gets the same fixed tip,
            // whatever revokeAccount or item holds.
            return "小米"
        }
    }


    /**
     * 混合推送配置
     */
    fun buildMixPushConfig(): MixPushConfig {
        // 第三方推送配置
        val config = MixPushConfig()
            // 小米推送
            config.xmAppId = "YOUR_XM_APP_ID"
            config.xmAppKey = "YOUR_XM_APP_KEY"
            config.xmCertificateName = "MI_PUSH"

            // 华为推送
            config.hwAppId = "YOUR_HW_APP_ID"
            config.hwCertificateName = "HU_PUSH_NEW"

            // 魅族推送
            config.mzAppId = "YOUR_MZ_APP_ID"
            config.mzAppKey = "YOUR_MZ_APP_KEY"
            config.mzCertificateName = "MZ_PUSH"

            // fcm 推送
            config.fcmCertificateName = "FCM_PUSH"

            // vivo 推送
            config.vivoCertificateName = "VIVO_PUSH"

            // oppo 推送
            config.oppoAppId = "YOUR_OPPO_APP_ID" //你的OPPO开发者账号ID
            config.oppoAppKey = "YOUR_OPPO_APP_KEY" //enter your oppo appKey
            config.oppoAppSercet = "YOUR_OPPO_APP_SECRET" //enter your oppo app Sercet
            config.oppoCertificateName = "OPPO_PUSH"

        // Fields not set above keep the MixPushConfig defaults. The FCM and vivo blocks set only a
        // certificate name, and the Huawei block sets no key.
        return config
    }
}

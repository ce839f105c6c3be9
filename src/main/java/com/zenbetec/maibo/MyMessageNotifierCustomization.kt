/*
 * Supplies NIM's notification-bar text. Content and ticker return null, so the SDK's default text
 * is used, and a revoke tip is built from the revoking account, a comma and the message's direct
 * value.
 */
package com.zenbetec.maibo

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 通知栏消息提醒设置样式
 */
class MyMessageNotifierCustomization: MessageNotifierCustomization {

    override fun makeNotifyContent(nick: String, message: IMMessage): String? {
        // 返回null,以采用SDK默认的文本提示
        return null
    }

    override fun makeTicker(nick: String, message: IMMessage): String? {
        // 返回null,以采用SDK默认的文本提示
        return null
    }

    override fun makeRevokeMsgTip(revokeAccount: String, item: IMMessage): String {
        // 自定义那些消息被撤回时的提醒
        return revokeAccount + ", " + item.direct
    }
}

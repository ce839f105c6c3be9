package com.zenbetec.maibo.nimchat

import com.netease.nimlib.sdk.avchat.AVChatStateObserver

/**
 * AVChatStateObserver whose callbacks do nothing; subclasses override the ones they need.
 */
open class SimpleAVChatStateObserver : AVChatStateObserver {
    override fun onUserLeave(account: String?, event: Int) {
    }
}

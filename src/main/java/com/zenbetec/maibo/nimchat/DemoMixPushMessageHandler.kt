package com.zenbetec.maibo.nimchat

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler

/**
 * Handler of mix-push messages registered in MyApplication.
 */
class DemoMixPushMessageHandler : MixPushMessageHandler

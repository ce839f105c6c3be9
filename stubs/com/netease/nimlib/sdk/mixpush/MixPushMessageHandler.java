// Stand-in for the NetEase IM SDK's MixPushMessageHandler (nothing calls its methods).
package com.netease.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {
}

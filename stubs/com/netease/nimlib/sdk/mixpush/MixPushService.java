// Stand-in for the NetEase IM SDK's MixPushService: there is no vendor push here.
package com.netease.nimlib.sdk.mixpush;

public class MixPushService {
    public void enable(boolean enable) {
    }
}

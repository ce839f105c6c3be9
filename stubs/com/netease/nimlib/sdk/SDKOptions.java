// Stand-in for the NetEase IM SDK's SDKOptions: the settings the app fills.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public MixPushConfig mixPushConfig;
    public MessageNotifierCustomization messageNotifierCustomization;
    public boolean preloadAttach, sessionReadAck, animatedImageThumbnailEnabled, asyncInitSDK, reducedIM,
            checkManifestConfig, enableTeamMsgAck, shouldConsiderRevokedMessageUnreadCount, useXLog;
    public String loginCustomTag;
}

// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: the notification settings the app fills.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId, notificationColor, ledARGB, ledOnMs, ledOffMs;
    public NotificationFoldStyle notificationFoldStyle;
    public boolean downTimeEnableNotification, ring, vibrate, notificationFolded, showBadge;
    public String notificationSound;
}

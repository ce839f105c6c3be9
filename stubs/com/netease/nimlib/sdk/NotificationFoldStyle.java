// Stand-in for the NetEase IM SDK's NotificationFoldStyle.
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL, EXPAND, CONTACT
}

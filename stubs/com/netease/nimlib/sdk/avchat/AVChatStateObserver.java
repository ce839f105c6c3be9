// Stand-in for the NetEase AVChat SDK's AVChatStateObserver: only the event the app handles.
package com.netease.nimlib.sdk.avchat;

public interface AVChatStateObserver {
    void onUserLeave(String account, int event);
}

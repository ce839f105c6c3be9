// Stand-in for the NetEase AVChat SDK's AVChatNotifyOption: what goes with an outgoing call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
    public boolean forceKeepCalling;
}

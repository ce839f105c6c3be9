// Stand-in for the NetEase AVChat SDK's AVChatManager: calls always succeed; the other party is played through NimRemote.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NimRemote;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.List;

public abstract class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager() {
    };
    private long currentChatId;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private static <T> void observe(List<T> observers, T observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(NimRemote.incomingCallObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(NimRemote.hangUpObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(NimRemote.stateObservers, observer, register);
    }

    public void enableRtc() {
    }

    /** Releases the call engine, so no chat is current any more. */
    public void disableRtc() {
        currentChatId = 0;
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        currentChatId = chatId;
        post(() -> callback.onSuccess(null));
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        currentChatId = 0;
        post(() -> callback.onSuccess(null));
    }

    /**
     * The command is only recorded in NimRemote.controlCommands and never reaches the other party.
     */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        NimRemote.controlCommands.add(new long[]{chatId, command});
        if (callback != null) post(() -> callback.onSuccess(null));
    }

    /**
     * This always succeeds, with the clock time as the chat id, and nothing rings; the service
     * calls the account and can report failure.
     */
    public void call2(String account, AVChatType type, AVChatNotifyOption option, AVChatCallback<AVChatData> callback) {
        AVChatData data = new AVChatData(System.currentTimeMillis(), account, option.extendMessage);
        post(() -> callback.onSuccess(data));
    }
}

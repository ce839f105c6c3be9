// Not part of the NetEase SDK: plays the service's other side (pushes to the app's observers, records what the app sent).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NimRemote {
    public static final List<Observer<AVChatData>> incomingCallObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    public static final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<StatusCode>> onlineStatusObservers = new CopyOnWriteArrayList<>();
    /** Control commands the app sent, each {chatId, command}. */
    public static final List<long[]> controlCommands = new CopyOnWriteArrayList<>();
    /** The account signed in by AuthService.login, null after logout. */
    public static volatile String loginAccount;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void incomingCall(long chatId, String account, String extra) {
        AVChatData data = new AVChatData(chatId, account, extra);
        post(() -> { for (Observer<AVChatData> o : incomingCallObservers) o.onEvent(data); });
    }

    public static void hangUp(long chatId, String account) {
        AVChatCommonEvent event = new AVChatCommonEvent(chatId, account);
        post(() -> { for (Observer<AVChatCommonEvent> o : hangUpObservers) o.onEvent(event); });
    }

    public static void userLeave(String account) {
        post(() -> { for (AVChatStateObserver o : stateObservers) o.onUserLeave(account, 0); });
    }

    public static void onlineStatus(StatusCode code) {
        post(() -> { for (Observer<StatusCode> o : onlineStatusObservers) o.onEvent(code); });
    }
}

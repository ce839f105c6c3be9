// Stand-in for the NetEase IM SDK's AuthService: sign-in always succeeds; the account is kept in NimRemote.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimRemote;
import com.netease.nimlib.sdk.RequestCallback;

public class AuthService {
    /**
     * Any account and token are accepted, and success is posted to the main thread; the service
     * checks them and can report failure.
     */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        NimRemote.loginAccount = info.getAccount();
        return callback -> new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(info));
    }

    public void logout() {
        NimRemote.loginAccount = null;
    }

    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        return callback -> new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
    }
}

// Stand-in for the NetEase IM SDK's AuthServiceObserver: online-status observers, fed by NimRemote.onlineStatus.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimRemote;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) NimRemote.onlineStatusObservers.add(observer);
        else NimRemote.onlineStatusObservers.remove(observer);
    }
}

// Stand-in for the NetEase IM SDK's Observer: receives the service's pushes.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}

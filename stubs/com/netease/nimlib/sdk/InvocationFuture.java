// Stand-in for the NetEase IM SDK's InvocationFuture: the pending answer to a request.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

// Stand-in for the NetEase IM SDK's NIMUtil: there is only one process here.
package com.netease.nimlib.sdk.util;

import android.content.Context;

public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}

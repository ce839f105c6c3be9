// Stand-in for OPPO's HeytapPushManager: there is no OPPO push here.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }
}

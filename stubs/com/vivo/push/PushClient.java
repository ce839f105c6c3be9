// Stand-in for vivo's PushClient: there is no vivo push here, so no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void initialize() {
    }

    public void checkManifest() {
    }

    public String getRegId() {
        return null;
    }
}

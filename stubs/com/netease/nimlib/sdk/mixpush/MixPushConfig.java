// Stand-in for the NetEase IM SDK's MixPushConfig: the vendor push settings the app fills.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId, xmAppKey, xmCertificateName, hwAppId, hwCertificateName, mzAppId, mzAppKey,
            mzCertificateName, fcmCertificateName, vivoCertificateName, oppoAppId, oppoAppKey, oppoAppSercet,
            oppoCertificateName;
}

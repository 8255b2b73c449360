// Stand-in for the Samsung Knox SDK (stubs/knox): the licence service. There is no licence server behind it:
// every activation is refused, reported later on the main thread through the callback, as the real service
// answers asynchronously.
package com.samsung.android.knox.license;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class KnoxEnterpriseLicenseManager {
    /** The error code of the refusal, the one answer this stand-in gives. */
    private static final int ERROR_LICENSE_REFUSED = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private KnoxEnterpriseLicenseManager() {
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager();
    }

    public void activateLicense(String licenseKey, String packageName, LicenseResultCallback callback) {
        LicenseResult refused = new LicenseResult(LicenseResult.Type.KLM_ACTIVATION, licenseKey, false,
                ERROR_LICENSE_REFUSED, Collections.<String>emptyList());
        mainHandler.post(() -> callback.onLicenseResult(refused));
    }
}

// Stand-in for the Samsung Knox SDK (stubs/knox): receives the outcome of a licence request.
package com.samsung.android.knox.license;

public interface LicenseResultCallback {
    void onLicenseResult(LicenseResult licenseResult);
}

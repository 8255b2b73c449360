// Stand-in for the Samsung Knox SDK (stubs/knox): ProKiosk mode pinned to one package, left only with the
// password it was started with.
package com.samsung.android.knox.custom;

public class ProKioskManager {
    private String kioskPackage;
    private String password;

    /** 0 on success, -1 if already running or without a package. */
    public synchronized int startProKioskMode(String packageName, String password) {
        if (kioskPackage != null || packageName == null || packageName.isEmpty()) {
            return -1;
        }
        kioskPackage = packageName;
        this.password = password;
        return 0;
    }

    /** 0 on success, -1 if not running or the password is not the one it was started with. */
    public synchronized int stopProKioskMode(String password) {
        if (kioskPackage == null || (this.password == null ? password != null : !this.password.equals(password))) {
            return -1;
        }
        kioskPackage = null;
        this.password = null;
        return 0;
    }
}

// Stand-in for the Samsung Knox SDK (stubs/knox): what kiosk mode leaves on. true = shown / allowed, the
// default, so a fresh setting changes nothing.
package com.samsung.android.knox.kiosk;

public class KioskSetting {
    public boolean statusBar = true;
    public boolean navigationBar = true;
    public boolean homeKey = true;
}

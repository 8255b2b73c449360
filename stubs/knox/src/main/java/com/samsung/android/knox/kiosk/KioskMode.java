// Stand-in for the Samsung Knox SDK (stubs/knox): kiosk mode, system bars and hardware keys. It drives no
// device; it keeps what was set, so it can be read back.
package com.samsung.android.knox.kiosk;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class KioskMode {
    private boolean kioskModeEnabled;
    private boolean statusBarHidden;
    private boolean navigationBarHidden;
    private final Set<Integer> blockedHardwareKeys = new TreeSet<>();

    /** The system bar is the status bar and the navigation bar together. */
    public synchronized boolean hideSystemBar(boolean hide) {
        statusBarHidden = hide;
        navigationBarHidden = hide;
        return true;
    }

    public synchronized boolean hideNavigationBar(boolean hide) {
        navigationBarHidden = hide;
        return true;
    }

    public synchronized boolean isNavigationBarHidden() {
        return navigationBarHidden;
    }

    /** Allows or blocks each key; returns the keys whose state changed. */
    public synchronized List<Integer> allowHardwareKeys(List<Integer> hwKeyIds, boolean allow) {
        List<Integer> changed = new ArrayList<>();
        for (Integer key : hwKeyIds) {
            if (allow ? blockedHardwareKeys.remove(key) : blockedHardwareKeys.add(key)) {
                changed.add(key);
            }
        }
        return changed;
    }

    public synchronized void enableKioskMode(KioskSetting setting) {
        kioskModeEnabled = true;
        apply(setting);
    }

    public synchronized void disableKioskMode(KioskSetting setting) {
        kioskModeEnabled = false;
        apply(setting);
    }

    private void apply(KioskSetting setting) {
        statusBarHidden = !setting.statusBar;
        navigationBarHidden = !setting.navigationBar;
        if (setting.homeKey) {
            blockedHardwareKeys.remove(KeyEvent.KEYCODE_HOME);
        } else {
            blockedHardwareKeys.add(KeyEvent.KEYCODE_HOME);
        }
    }
}

// Stand-in for the Samsung Knox SDK (stubs/knox): device restrictions. It drives no device; it keeps what was
// set.
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {
    private boolean settingsChangesAllowed = true;
    private boolean homeKeyEnabled = true;

    public synchronized boolean allowSettingsChanges(boolean allow) {
        settingsChangesAllowed = allow;
        return true;
    }

    public synchronized boolean setHomeKeyState(boolean enable) {
        homeKeyEnabled = enable;
        return true;
    }
}

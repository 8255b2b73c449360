// Stand-in for the Samsung Knox SDK (stubs/knox): system settings; keeps the keyboard mode that was set.
package com.samsung.android.knox.custom;

public class SystemManager {
    private int keyboardMode;

    /** 0 on success, -1 for a negative mode. */
    public synchronized int setKeyboardMode(int mode) {
        if (mode < 0) {
            return -1;
        }
        keyboardMode = mode;
        return 0;
    }
}

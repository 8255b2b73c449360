// Stand-in for the Samsung Knox SDK (stubs/knox): device settings; keeps the system locale that was set.
package com.samsung.android.knox.custom;

import java.util.Locale;

public class SettingsManager {
    private Locale systemLocale;

    /** 0 on success, -1 without a language. */
    public synchronized int setSystemLocale(String language, String country) {
        if (language == null || language.isEmpty()) {
            return -1;
        }
        systemLocale = new Locale(language, country == null ? "" : country);
        return 0;
    }
}

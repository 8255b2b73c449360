// Stand-in for the Samsung Knox SDK (stubs/knox): the entry point of the custom (ProKiosk) managers. It drives
// no device; each manager keeps the state it was set to.
package com.samsung.android.knox.custom;

public class CustomDeviceManager {
    private static final CustomDeviceManager INSTANCE = new CustomDeviceManager();

    private final SystemManager systemManager = new SystemManager();
    private final SettingsManager settingsManager = new SettingsManager();
    private final ProKioskManager proKioskManager = new ProKioskManager();

    public static CustomDeviceManager getInstance() {
        return INSTANCE;
    }

    public SystemManager getSystemManager() {
        return systemManager;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public ProKioskManager getProKioskManager() {
        return proKioskManager;
    }
}

// Stand-in for the Samsung Knox SDK (stubs/knox): the device-policy entry point, handing out this device's
// policies. It drives no device; each policy keeps the state it was set to, so it can be read back.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.deviceinfo.DeviceInventory;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.restriction.RestrictionPolicy;

public class EnterpriseDeviceManager {
    private static EnterpriseDeviceManager instance;

    private final Context context;
    private final KioskMode kioskMode = new KioskMode();
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();
    private final ApplicationPolicy applicationPolicy;
    private final DeviceInventory deviceInventory;

    private EnterpriseDeviceManager(Context context) {
        this.context = context;
        applicationPolicy = new ApplicationPolicy(context);
        deviceInventory = new DeviceInventory(context);
    }

    /** One manager per application: a new application (a new device state) gets a fresh one. */
    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new EnterpriseDeviceManager(app);
        }
        return instance;
    }

    public KioskMode getKioskMode() {
        return kioskMode;
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public DeviceInventory getDeviceInventory() {
        return deviceInventory;
    }
}

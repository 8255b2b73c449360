// Stand-in for the Samsung Knox SDK (stubs/knox): device facts. The Knox service id is this stand-in's own:
// a random id made on first use and kept in the app's storage, so it stays the same for the device.
package com.samsung.android.knox.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInventory {
    private final Context context;

    public DeviceInventory(Context context) {
        this.context = context;
    }

    public synchronized String getKnoxServiceId() {
        SharedPreferences preferences = context.getSharedPreferences("knox_stand_in", Context.MODE_PRIVATE);
        String id = preferences.getString("knox_service_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("knox_service_id", id).apply();
        }
        return id;
    }
}

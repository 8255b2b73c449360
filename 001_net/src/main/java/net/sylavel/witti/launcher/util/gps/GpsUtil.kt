/*
 * Reports whether the device has GPS hardware and whether the GPS location provider is switched
 * on.
 */
package net.sylavel.witti.launcher.util.gps

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

object GpsUtil {
    fun hasGpsHardware(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)

    /**
     * Returns false when no LocationManager is available.
     */
    fun isGpsEnabled(context: Context): Boolean =
        context.getSystemService(LocationManager::class.java)?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
}

/*
 * Reports whether the context holds every listed permission, returning false at the first missing
 * one and true for an empty list.
 */
package net.sylavel.witti.launcher.util.permission

import android.content.Context
import android.content.pm.PackageManager

fun Context.isPermissionGranted(vararg permissions: String): Boolean {
    permissions.forEach { permission ->
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }

    return true
}

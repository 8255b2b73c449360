/*
 * Reads values from the private shared-preferences file LauncherPrefs and can wipe it. Each getter
 * opens the file afresh and holds nothing in memory. A missing string key yields an empty string,
 * and a missing boolean yields false.
 */
package net.sylavel.witti.launcher.util

import android.content.Context

object PreferenceManager {

    private const val PREFS_NAME = "LauncherPrefs"

    private fun getString(context: Context, key: String, defaultValue: String = ""): String {
        val sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A null stored value is replaced by the default, so callers never receive null.
        return sharedPref.getString(key, defaultValue) ?: defaultValue
    }

    private fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        val sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sharedPref.getBoolean(key, defaultValue)
    }

    fun getAID(context: Context) = getString(context, "installer.KEY_AID")
    fun getAPW(context: Context) = getString(context, "installer.KEY_APW")
    fun getAppPassword(context: Context) = getString(context, "installer.KEY_APP_PASSWORD")
    fun getEnableSafeNumber(context: Context) = getBoolean(context, "NEED_TO_PASSWORD_FOR_RELIEF_PARENTS", false)

    fun clearPreferences(context: Context) {
        // Removes every key in this file, not only the ones read here; apply writes in the
        // background.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }


}

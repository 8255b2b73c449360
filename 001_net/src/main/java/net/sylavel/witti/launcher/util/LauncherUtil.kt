/*
 * Queries and changes this app's package state through PackageManager: whether it is the resolved
 * home app, the signing-certificate string that KioskUtil puts into AppIdentity, and whether the
 * MainActivity component is enabled. No state is kept between calls.
 */
package net.sylavel.witti.launcher.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object LauncherUtil {
    fun isDefaultLauncher(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
        }
        val resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // A null resolveInfo, or a chooser activity returned when no default home is set, fails
        // the package comparison and gives false.
        return resolveInfo?.activityInfo?.packageName == context.packageName
    }

    fun getPackageSignature(context: Context, packageName: String): String {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        // The first entry of the certificate history is returned as a hex string.
        val signatures = packageInfo.signingInfo!!.signingCertificateHistory
        return signatures[0].toCharsString()
    }

    fun disableLauncherFunction(context: Context) {
        val packageManager = context.packageManager
        val componentName = ComponentName(context, "net.sylavel.witti.launcher.main.MainActivity")
        // DONT_KILL_APP changes the component state without stopping the running process.
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    fun enableLauncherFunction(context: Context) {
        val packageManager = context.packageManager
        val componentName = ComponentName(context, "net.sylavel.witti.launcher.main.MainActivity")
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}

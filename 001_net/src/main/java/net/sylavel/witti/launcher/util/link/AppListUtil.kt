/*
 * Builds the list of apps that have a launcher entry on the device and answers two package
 * questions about them. getInstalledLaunchableApps asks the package manager, off the main thread,
 * for activities matching a MAIN/LAUNCHER intent. It turns each one into a LaunchableApp with its
 * label, icon and an intent aimed at that activity. isUserInstalledApp then takes such an entry
 * and reports whether its package is neither a system app nor an updated system app.
 * isAppInstalled checks any package name for presence, and the object keeps no state between
 * calls.
 */
package net.sylavel.witti.launcher.util.link

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sylavel.witti.launcher.util.Constant

//앱리스트 관련
object AppListUtil {

    /**
     * One row per launcher activity; launchIntent is null when the package manager returns no
     * launch intent for the package.
     */
    data class LaunchableApp(
        val name: String,
        val packageName: String,
        val icon: Drawable?,
        val launchIntent: Intent?
    )

    /**
     * Runs on Dispatchers.IO because querying the package manager and loading every label and icon
     * is blocking work, so callers must be inside a coroutine.
     */
    suspend fun getInstalledLaunchableApps(context: Context): MutableList<LaunchableApp> =
        withContext(Dispatchers.IO) {
            val myPackage = context.packageName
            val pm = context.packageManager
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            val activities: List<ResolveInfo> =

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 (TIRAMISU) the flags must be passed as a ResolveInfoFlags object
                    // built from a long, while older releases take the plain int form below.
                    val flags = PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
                    pm.queryIntentActivities(intent, flags)
                } else {
                    // The int overload is deprecated from API 33 but is only reached on older
                    // releases, where flags are combined bitwise.
                    @Suppress("DEPRECATION")
                    pm.queryIntentActivities(
                        intent,
                        PackageManager.GET_ACTIVITIES or PackageManager.MATCH_UNINSTALLED_PACKAGES
                    )
                }

            /**
             * Entries are kept per activity, so an app with two launcher activities appears twice,
             * each opening its own activity.
             * This app's own package is always left out.
             */
            activities
                .filter { it.activityInfo.packageName != myPackage }
                .mapNotNull { ri ->
                    try {
                        val pkg = ri.activityInfo.packageName
                        val label = ri.loadLabel(pm).toString()
                        LaunchableApp(
                            name = label,
                            packageName = pkg,
                            icon = ri.loadIcon(pm),
                            // Aimed at this entry's own activity, not the package's default one.
                            launchIntent = pm.getLaunchIntentForPackage(pkg)?.setClassName(pkg, ri.activityInfo.name)
                        )
                    } catch (e: Exception) {
                        // A failure while loading one entry's label, icon or intent drops only
                        // that entry, so a single bad package does not empty the whole list.
                        null
                    }
                }
                .toMutableList()
        }

    /** 조건 만족 시 true */
    fun isUserInstalledApp(context: Context, app: LaunchableApp): Boolean {
        // Constant.unityPackageName is reported as false before any lookup, even when that package
        // was installed by the user.
        if (app.packageName == Constant.unityPackageName) return false

        return try {
            val pm = context.packageManager
            val ai = pm.getApplicationInfo(app.packageName, 0)
            val isSystem = (ai.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            // Both flags must be clear, so a preinstalled app that was later updated still yields
            // false.
            val isUpdatedSystem = (ai.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
            !isSystem && !isUpdatedSystem
        } catch (_: PackageManager.NameNotFoundException) {
            // A package removed since the list was built counts as not user-installed instead of
            // throwing.
            false
        }
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Presence is judged only by whether this call throws NameNotFoundException; the
            // returned info is discarded.
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

}

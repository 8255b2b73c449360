/*
 * Starts activities outside the current screen: system settings pages, an activity in the package
 * named by Constant.unityPackageName, and a separate updater app. The two settings helpers build
 * an intent from an action string and an optional URI. One sends it through an
 * ActivityResultLauncher so the caller gets a result back, and the other starts it from a Context
 * in a new task. The other two methods address fixed components by explicit ComponentName and pass
 * their data as Bundle extras.
 */
package net.sylavel.witti.launcher.util.link

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import net.sylavel.witti.launcher.util.Constant
import net.sylavel.witti.launcher.util.Logger

// 외부 이동
object OutLink {
    /**
     * The launcher delivers the result to the callback it was registered with, so it must be
     * registered before this is called.
     */
    fun intentSetting(action: String, uri: String? = null, launcher: ActivityResultLauncher<Intent>){
        val intent = if (uri != null) {
            // The string is parsed as given, so a "package:" style string becomes the intent's
            // data; a null uri leaves the intent without data.
            Intent(action, Uri.parse(uri))
        } else {
            Intent(action)
        }

        launcher.launch(intent)
    }

    fun openSetting(context: Context, action: String, uri: String? = null) {
        val intent = if (uri != null) {
            Intent(action, Uri.parse(uri))
        } else {
            Intent(action)
        }
        // NEW_TASK lets a non-Activity context such as the application context start an activity,
        // which it otherwise cannot.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Each argument is stored under a fixed key name, and the receiving activity has to read those
     * same keys.
     */
    fun intentWittiverse(context: Context, childId: String, childName: String, token: String, refreshToken: String, xDeviceInfo: String, aid: String, apw: String, ptnrTp: String) {
        val bundle = Bundle().apply {
            putString("childId", childId)
            putString("childName", childName)
            putString("token", token)
            putString("refreshToken", refreshToken)
            putString("xDeviceInfo", xDeviceInfo)
            putString("aid", aid)
            putString("apw", apw)
            putString("ptnrTp", ptnrTp)
        }

        val packageName = Constant.unityPackageName
        val className = "com.unity3d.player.UnityPlayerActivity"

        val intent = Intent().apply {
            setComponent(ComponentName(packageName, className))
            putExtras(bundle)
        }

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // A missing target package or activity makes startActivity throw; here it is only
            // logged, so the caller gets no signal.
            Logger.d(e.message.toString())
        }
    }

    // 업데이트앱
    fun updateApp(context: Context) {
        // 40 * 1000L gives 40,000 ms, which is only passed along as an extra; this method itself
        // does not wait.
        val delayMillis = 40 * 1000L // 40초
        val targetPackage = Constant.launcherPackageName
        // Together with targetPackage, this hands the updater this launcher's own MainActivity
        // component.
        val targetClass = "net.sylavel.witti.launcher.main.MainActivity"

        val bundle = Bundle().apply {
            putLong("delayMillis", delayMillis)
            putString("targetPackage", targetPackage)
            putString("targetClass", targetClass)
        }

        val packageName = "net.sylavel.wittilauncherupdate"
        // Derived from the package, giving net.sylavel.wittilauncherupdate.MainActivity.
        val className = "${packageName}.MainActivity"

        val intent = Intent().apply {
            setComponent(ComponentName(packageName, className))
            putExtras(bundle)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Unlike intentWittiverse, nothing is caught here, so a missing updater app throws to the
        // caller.
        context.startActivity(intent)
    }
}

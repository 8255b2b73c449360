package net.sylavel.witti.launcher.network

import android.content.Context
import android.os.Build

/**
 * The device-info string that web content and the Witti app receive with the tokens: the model,
 * the Android version and this app's package and version.
 */
fun Context.getXDeviceInfo(): String {
    val versionName = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
    return "model=${Build.MODEL};os=Android ${Build.VERSION.RELEASE};app=$packageName ${versionName.orEmpty()}".trim()
}

// Home and the app drawer call it in plain form: getXDeviceInfo(context).
@JvmName("xDeviceInfoOf")
fun getXDeviceInfo(context: Context): String = context.getXDeviceInfo()

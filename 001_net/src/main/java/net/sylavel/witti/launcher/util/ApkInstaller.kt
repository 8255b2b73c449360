package net.sylavel.witti.launcher.util

/**
 * Installs a downloaded APK file; true when the install was handed to the system.
 */
interface ApkInstaller {
    fun install(apkPath: String, packageName: String): Boolean
}

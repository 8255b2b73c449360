package net.sylavel.witti.launcher.util

object Constant {
    const val launcherPackageName = "net.sylavel.witti.launcher"

    // The Witti app, built with Unity.
    const val unityPackageName = "net.sylavel.witti.mainapp"
}

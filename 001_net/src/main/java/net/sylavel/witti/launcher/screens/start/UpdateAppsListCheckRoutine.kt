/*
 * Suspending StartViewModel extension that simply delegates to updateAppsListCheck, adding no
 * logic.
 */
package net.sylavel.witti.launcher.screens.start

internal suspend fun StartViewModel.updateAppsListCheckRoutine () {
    updateAppsListCheck()
}

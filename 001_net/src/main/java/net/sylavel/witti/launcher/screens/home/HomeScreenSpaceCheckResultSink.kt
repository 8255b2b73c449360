/*
 * Receives an UpdateCheckUtil space check result and discards it without acting on it.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.util.UpdateCheckUtil

internal object HomeScreenSpaceCheckResultSink : (UpdateCheckUtil.SpaceCheckResult) -> Unit {
    override fun invoke(result: UpdateCheckUtil.SpaceCheckResult) {}
}

package net.sylavel.witti.launcher.screens.updateInstaller

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend extension on CoroutineScope that calls the given callback once, directly.
 */
private suspend fun CoroutineScope.updateInstallerClickSuccess(
    onClickSuccess: () -> Unit,
) {
    onClickSuccess()
}

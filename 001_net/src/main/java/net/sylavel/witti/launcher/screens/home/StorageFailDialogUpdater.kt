/*
 * Reducer that stores a storage space check result in HomeUiState's spaceCheckResult, replacing
 * any previous value.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.util.UpdateCheckUtil

internal class StorageFailDialogUpdater(
    private val result: UpdateCheckUtil.SpaceCheckResult
) : (HomeUiState) -> HomeUiState {
    override fun invoke(uiState: HomeUiState): HomeUiState {
        return uiState.copy(spaceCheckResult = result)
    }
}

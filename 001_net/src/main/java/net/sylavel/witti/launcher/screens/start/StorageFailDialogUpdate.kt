package net.sylavel.witti.launcher.screens.start

import net.sylavel.witti.launcher.util.UpdateCheckUtil

/**
 * Stores the space-check result unchanged in spaceCheckResult (null closes the dialog). Other fields are kept.
 */
internal class StorageFailDialogUpdate(private val spaceCheckResult: UpdateCheckUtil.SpaceCheckResult?): (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        spaceCheckResult = spaceCheckResult
    )
}

/*
 * Reducer that sets both the safe-number dialog visibility and its type in one HomeUiState copy.
 * Other fields stay unchanged.
 */
package net.sylavel.witti.launcher.screens.home

internal class SafeNumberDialogUpdater(
    private val show: Boolean,
    private val type: HomSafeNumberDialogType
) : (HomeUiState) -> HomeUiState {
    override fun invoke(uiState: HomeUiState): HomeUiState {
        return uiState.copy(
            showSafeNumberDialog = show,
            homSafeNumberDialogType = type
        )
    }
}

/*
 * Reducer returning a HomeUiState copy whose showAppUpdatePopup equals the constructor's show
 * flag.
 */
package net.sylavel.witti.launcher.screens.home

internal class AppUpdatePopupUpdater(
    private val show: Boolean
) : (HomeUiState) -> HomeUiState {
    override fun invoke(uiState: HomeUiState): HomeUiState {
        return uiState.copy(showAppUpdatePopup = show)
    }
}

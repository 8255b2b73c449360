/*
 * Reducer copying HomeUiState with showTodayMissionCompletePopup set to show, which may be null.
 */
package net.sylavel.witti.launcher.screens.home

internal class TodayMissionPopupUpdater(
    private val show: Boolean?
) : (HomeUiState) -> HomeUiState {
    override fun invoke(uiState: HomeUiState): HomeUiState {
        return uiState.copy(showTodayMissionCompletePopup = show)
    }
}

/*
 * Reducer that copies the home UI state with the today-mission popup flag set to the given value.
 */
package net.sylavel.witti.launcher.screens.home

internal class ShowTodayMissionPopupReducer(
    private val show: Boolean,
) : (HomeUiState) -> HomeUiState {
    override fun invoke(
        state: HomeUiState,
    ) = state.copy(
        showTodayMissionPopup = show,
    )
}

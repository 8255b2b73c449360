/*
 * Reducer that copies the home UI state with the today-mission skip flag set to the given value.
 */
package net.sylavel.witti.launcher.screens.home

internal class TodayMissionReducer(
    private val enabledTodayMissionSkip: Boolean,
) : (HomeUiState) -> HomeUiState {
    override fun invoke(
        state: HomeUiState,
    ) = state.copy(
        enabledTodayMissionSkip = enabledTodayMissionSkip,
    )
}

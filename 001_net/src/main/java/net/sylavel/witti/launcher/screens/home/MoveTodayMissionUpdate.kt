/*
 * Copies a HomeUiState with moveTodayMissionGuide set to the given flag; nothing else changes.
 */
package net.sylavel.witti.launcher.screens.home

class MoveTodayMissionUpdate(private val isMove: Boolean) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            moveTodayMissionGuide = isMove
        )
    }

}

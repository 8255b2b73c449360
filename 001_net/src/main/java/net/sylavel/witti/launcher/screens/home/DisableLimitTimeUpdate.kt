package net.sylavel.witti.launcher.screens.home

/**
 * Copies a HomeUiState with the limit time dialog hidden; nothing else changes.
 */
object DisableLimitTimeUpdate : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            showLimitTimeDialog = false,
        )
    }

}

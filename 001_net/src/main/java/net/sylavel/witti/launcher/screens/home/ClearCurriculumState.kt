/*
 * Copies a HomeUiState with both loading and refreshing flags cleared, keeping every other field.
 */
package net.sylavel.witti.launcher.screens.home

object ClearCurriculumState : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            isLoading = false,
            isRefreshing = false,
        )
    }

}

package net.sylavel.witti.launcher.screens.home

internal object CurriculumLoadingState : (HomeUiState) -> HomeUiState {
    /**
     * Only the loading and screen-lock flags change. Every other field keeps its value.
     */
    override fun invoke(state: HomeUiState) =
        state.copy(
            isLoading = true,
            isScreenLock = true,
        )
}

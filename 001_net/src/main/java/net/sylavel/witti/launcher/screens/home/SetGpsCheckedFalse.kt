package net.sylavel.witti.launcher.screens.home

/**
 * Sets isGpsEnabled to false no matter what it was before.
 */
object SetGpsCheckedFalse : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            isGpsEnabled = false
        )
    }

}

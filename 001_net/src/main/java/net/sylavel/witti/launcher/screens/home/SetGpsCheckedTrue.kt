package net.sylavel.witti.launcher.screens.home

/**
 * Sets isGpsEnabled to true no matter what it was before.
 */
object SetGpsCheckedTrue : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            isGpsEnabled = true
        )
    }

}

package net.sylavel.witti.launcher.screens.home

/**
 * Only hasGpsHardware changes. isGpsEnabled keeps its current value.
 */
object ResetGpsCheckedState : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            hasGpsHardware = false
        )
    }

}

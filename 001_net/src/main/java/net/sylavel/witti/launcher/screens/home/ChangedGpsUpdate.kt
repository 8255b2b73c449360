package net.sylavel.witti.launcher.screens.home

/**
 * Null is passed through, so isGpsEnabled can be set back to null.
 */
class ChangedGpsUpdate(private val enable: Boolean?) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            isGpsEnabled = enable,
        )
    }

}

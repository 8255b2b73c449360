package net.sylavel.witti.launcher.screens.home

/**
 * Overwrites hasGpsHardware with the given value. isGpsEnabled is untouched.
 */
class GpsHardwareUpdate(private val enable: Boolean) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(
            hasGpsHardware = enable
        )
    }

}

package net.sylavel.witti.launcher.screens.start

/**
 * Stateless reducer that sets only todayMissionGuid. Other fields are copied unchanged.
 */
internal object NavigateToNextScreenUpdate1: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(todayMissionGuid = true)
}

package net.sylavel.witti.launcher.screens.start

/**
 * Stateless reducer that sets only todayMissionGuid. Other fields are copied unchanged.
 */
internal object MoveTodayMissionGuideUpdate: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(todayMissionGuid = true)
}

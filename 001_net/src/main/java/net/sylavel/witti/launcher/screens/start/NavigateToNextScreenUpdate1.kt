package net.sylavel.witti.launcher.screens.start

/**
 * Stateless reducer that sets only isLongClick. Other fields are copied unchanged.
 */
internal object NavigateToNextScreenUpdate1: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(isLongClick = true)
}

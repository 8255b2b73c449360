package net.sylavel.witti.launcher.screens.start

/**
 * Stateless reducer that sets only moveHome. Other fields are copied unchanged.
 */
internal object MoveHomeUpdate: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(moveHome = true)
}

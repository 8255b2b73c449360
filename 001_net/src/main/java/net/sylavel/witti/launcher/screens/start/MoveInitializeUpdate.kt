package net.sylavel.witti.launcher.screens.start

/**
 * Stateless reducer that sets only moveInitialize. Other fields are copied unchanged.
 */
internal object MoveInitializeUpdate: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(moveInitialize = true)
}

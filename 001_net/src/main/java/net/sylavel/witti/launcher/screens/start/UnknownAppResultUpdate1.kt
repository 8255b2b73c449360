package net.sylavel.witti.launcher.screens.start

/**
 * Clears showUnknownApp only. showOverlay is left untouched here.
 */
internal object UnknownAppResultUpdate1: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        showUnknownApp = false
    )
}

package net.sylavel.witti.launcher.screens.start

/**
 * Sets showUnknownApp only. showOverlay is left untouched here.
 */
internal object UnknownAppResultUpdate2: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        showUnknownApp = true
    )
}

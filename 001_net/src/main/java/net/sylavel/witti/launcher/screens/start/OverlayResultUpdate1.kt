package net.sylavel.witti.launcher.screens.start

/**
 * Clears showOverlay and showUnknownApp together. All other fields are kept.
 */
internal object OverlayResultUpdate1: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        showOverlay = false,
        showUnknownApp = false
    )
}

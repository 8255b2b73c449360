package net.sylavel.witti.launcher.screens.start

/**
 * Clears overlayDenied and unknownAppDenied together. All other fields are kept.
 */
internal object OverlayGrantedUpdate: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        overlayDenied = false,
        unknownAppDenied = false
    )
}

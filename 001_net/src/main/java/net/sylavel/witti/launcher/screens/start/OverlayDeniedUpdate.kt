package net.sylavel.witti.launcher.screens.start

/**
 * Sets overlayDenied only. Unlike OverlayGrantedUpdate, it leaves unknownAppDenied as it is.
 */
internal object OverlayDeniedUpdate: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        overlayDenied = true
    )
}

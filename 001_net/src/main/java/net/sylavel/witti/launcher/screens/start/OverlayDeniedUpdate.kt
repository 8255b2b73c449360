package net.sylavel.witti.launcher.screens.start

/**
 * Sets overlayDenied only. Unlike OverlayResultUpdate1, it leaves unknownAppDenied as it is.
 */
internal object OverlayResultUpdate2: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        overlayDenied = true
    )
}

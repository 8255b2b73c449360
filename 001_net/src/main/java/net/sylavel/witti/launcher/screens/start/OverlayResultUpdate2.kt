package net.sylavel.witti.launcher.screens.start

/**
 * Sets showOverlay only. Unlike OverlayResultUpdate1, it leaves showUnknownApp as it is.
 */
internal object OverlayResultUpdate2: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        showOverlay = true
    )
}

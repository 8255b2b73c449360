package net.sylavel.witti.launcher.screens.start

/**
 * Sets unknownAppDenied only. overlayDenied is left untouched here.
 */
internal object UnknownAppDeniedUpdate: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        unknownAppDenied = true
    )
}

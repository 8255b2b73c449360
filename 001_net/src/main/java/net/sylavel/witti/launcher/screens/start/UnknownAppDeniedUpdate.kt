package net.sylavel.witti.launcher.screens.start

/**
 * Sets unknownAppDenied only. overlayDenied is left untouched here.
 */
internal object UnknownAppResultUpdate2: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        unknownAppDenied = true
    )
}

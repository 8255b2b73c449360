package net.sylavel.witti.launcher.screens.start

/**
 * Clears unknownAppDenied only. overlayDenied is left untouched here.
 */
internal object UnknownAppGrantedUpdate: (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        unknownAppDenied = false
    )
}

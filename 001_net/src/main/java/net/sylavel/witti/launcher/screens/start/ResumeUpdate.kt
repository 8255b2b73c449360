package net.sylavel.witti.launcher.screens.start

/**
 * Clears needsResumeAfterUpdate on resume and keeps every other field unchanged.
 */
internal object ResumeUpdate: (StartUiState) ->  StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        needsResumeAfterUpdate = false
    )
}

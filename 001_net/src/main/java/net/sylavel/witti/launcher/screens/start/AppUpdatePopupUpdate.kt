package net.sylavel.witti.launcher.screens.start

/**
 * needsResumeAfterUpdate always mirrors show inverted: show=true gives popup on and needsResumeAfterUpdate=false.
 */
internal class AppUpdatePopupUpdate(private val show: Boolean) : (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        showAppUpdatePopup = show,
        needsResumeAfterUpdate = !show
    )
}

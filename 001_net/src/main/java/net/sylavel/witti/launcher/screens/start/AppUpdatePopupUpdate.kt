package net.sylavel.witti.launcher.screens.start

/**
 * isHome always mirrors show inverted: show=true gives popup on and isHome=false.
 */
internal class AppUpdatePopupUpdate(private val show: Boolean) : (StartUiState) -> StartUiState {
    override fun invoke(it: StartUiState): StartUiState = it.copy(
        showAppUpdatePopup = show,
        isHome = !show
    )
}

package net.sylavel.witti.launcher.screens.home

// Asks for the safe number first when it is enabled, otherwise moves straight on.
internal class HomeScreenSafeNumberGate(
    private val uiState: HomeUiState,
    private val showSafeNumberDialog: (Boolean, HomSafeNumberDialogType) -> Unit,
    private val moveScreen: (HomSafeNumberDialogType) -> Unit,
) : (HomSafeNumberDialogType) -> Unit {
    override fun invoke(type: HomSafeNumberDialogType) {
        // When this is enabled, moveScreen is never called here, and the dialog receives the type
        // instead.
        if (uiState.safeNumberDialogUiState.enabledSafeNumber) {
            showSafeNumberDialog(true, type)
        } else {
            moveScreen(type)
        }
    }
}

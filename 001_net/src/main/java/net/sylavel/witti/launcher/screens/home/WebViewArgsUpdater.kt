/*
 * Reducer that places the given WebView destination arguments into HomeUiState's webViewArgs.
 * Other fields stay unchanged.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.ui.navigation.AppDestinations

internal class WebViewArgsUpdater(
    private val args: AppDestinations.WebView
) : (HomeUiState) -> HomeUiState {
    override fun invoke(uiState: HomeUiState): HomeUiState {
        return uiState.copy(webViewArgs = args)
    }
}

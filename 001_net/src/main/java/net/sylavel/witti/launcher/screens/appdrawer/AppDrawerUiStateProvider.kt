/*
 * Supplies a single default drawer state to Compose previews, so they render the loading, locked
 * screen.
 */
package net.sylavel.witti.launcher.screens.appdrawer

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class AppDrawerUiStateProvider : PreviewParameterProvider<AppDrawerUiState> {
    override val values: Sequence<AppDrawerUiState> = sequenceOf(AppDrawerUiState())
}

/*
 * Gives Compose previews a single all-defaults InitializeUiState, so the screen can render without
 * a view model.
 */
package net.sylavel.witti.launcher.screens.initialize

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.sequenceOf

class InitializeUiStateProvider : PreviewParameterProvider<InitializeUiState> {
    override val values = sequenceOf(
        InitializeUiState(),
    )
}

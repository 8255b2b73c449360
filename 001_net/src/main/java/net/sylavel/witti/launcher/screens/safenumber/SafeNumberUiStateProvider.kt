/*
 * Feeds Compose previews two states: all defaults, and the same state with isSuccess set to true.
 */
package net.sylavel.witti.launcher.screens.safenumber

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SafeNumberUiStateProvider: PreviewParameterProvider<SafeNumberUiState> {
    override val values = sequenceOf(
        SafeNumberUiState(),
        SafeNumberUiState(
            isSuccess = true
        )
    )
}

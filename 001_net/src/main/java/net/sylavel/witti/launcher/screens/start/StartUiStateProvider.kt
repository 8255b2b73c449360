/*
 * Supplies Compose previews with sample start-screen states, here one default StartUiState.
 */
package net.sylavel.witti.launcher.screens.start

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

class StartUiStateProvider : PreviewParameterProvider<StartUiState> {
    /**
     * Each sequence element renders as its own preview.
     */
    override val values = sequenceOf(
        StartUiState(), // 기본 상태
    )
}

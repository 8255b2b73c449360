/*
 * Supplies a single default state, with the guide visible, to Compose previews that take this UI
 * state.
 */
package net.sylavel.witti.launcher.screens.todayMissionGuide

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class TodayMissionGuideUiStateProvider : PreviewParameterProvider<TodayMissionGuideUiState> {
    override val values: Sequence<TodayMissionGuideUiState> = sequenceOf(
        TodayMissionGuideUiState()
    )
}

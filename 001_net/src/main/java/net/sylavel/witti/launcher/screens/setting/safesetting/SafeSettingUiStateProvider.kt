/*
 * Supplies Compose previews with SafeSettingUiState samples so the screen can be rendered without
 * live data.
 */
package net.sylavel.witti.launcher.screens.setting.safesetting

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * 프리뷰용 UI 상태 Provider
 */
class SafeSettingUiStateProvider : PreviewParameterProvider<SafeSettingUiState> {
    /**
     * Three samples: all defaults, then the limit-time dialog shown, then the safe-number dialog
     * shown, each leaving other fields at their defaults.
     */
    override val values = sequenceOf(
        SafeSettingUiState(),
        SafeSettingUiState(showLimitTimeDialog = true),
        SafeSettingUiState(showSafeNumberDialog = true)
    )
}

/*
 * Supplies Compose previews with exactly one sample screen state, built entirely from the default
 * constructor values.
 */
package net.sylavel.witti.launcher.screens.setting.language

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class LanguageUiStateProvider : PreviewParameterProvider<LanguageSettingUiState> {
    override val values: Sequence<LanguageSettingUiState> =
        sequenceOf(
            LanguageSettingUiState()
        )
}

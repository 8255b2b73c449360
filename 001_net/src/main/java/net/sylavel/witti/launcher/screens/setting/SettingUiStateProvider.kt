/*
 * Supplies a single settings state for Compose previews, showing the PREFERENCES category with
 * loading off.
 */
package net.sylavel.witti.launcher.screens.setting

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.sequenceOf

class SettingUiStateProvider : PreviewParameterProvider<SettingUiState> {
    override val values = sequenceOf(
        SettingUiState(isLoading = false, selectedCategory = SettingCatalog.PREFERENCES),
    )
}

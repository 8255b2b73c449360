/*
 * Feeds preview tooling sample PreferencesUiState values; Compose renders an annotated preview
 * once for each element of values.
 */
package net.sylavel.witti.launcher.screens.setting.preferences

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence

class PreferencesUiStateProvider : PreviewParameterProvider<PreferencesUiState> {
    /**
     * Holds one element that matches the data class defaults, except that powerSavingTime gets
     * fixed text instead of empty.
     */
    override val values: Sequence<PreferencesUiState> =
        sequenceOf(
            PreferencesUiState(
                isLoading = false,
                isScreenLock = false,
                isRefreshing = false,
                wifiConnected = false,
                bluetoothConnected = false,
                isPowerSavingMode = false,
                powerSavingTime = "15초",
                showBluetoothPermission = false
            )
        )
}

/*
 * Immutable state holder; change fields with copy, which keeps all the others unchanged.
 */
package net.sylavel.witti.launcher.screens.setting.preferences

/**
 * No-argument construction gives every flag false and an empty powerSavingTime.
 */
data class PreferencesUiState(
    val isLoading: Boolean = false,
    val isScreenLock: Boolean = false,
    val isRefreshing: Boolean = false,
    val wifiConnected: Boolean = false,
    val bluetoothConnected: Boolean = false,
    val isPowerSavingMode: Boolean = false,
    val powerSavingTime: String = "",
    val showBluetoothPermission: Boolean = false,
)

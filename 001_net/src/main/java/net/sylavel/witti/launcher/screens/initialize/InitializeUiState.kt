/*
 * Holds the flags the initialize screen renders; by default it is visible, battery is fine and
 * network is disconnected.
 */
package net.sylavel.witti.launcher.screens.initialize

data class InitializeUiState(
    val isLoading: Boolean = false,
    val isScreenLock: Boolean = false,
    val isVisible: Boolean = true,
    val showBatteryPopup: Boolean = false,
    val moveLogin: Boolean = false,
    val isConnectNetwork: Boolean = false,
    val batteryStatus: Boolean = true,
)

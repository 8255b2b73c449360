/*
 * Immutable state of the device information screen: device details shown as text, plus the tap
 * counter and flag that unlock developer mode.
 */
package net.sylavel.witti.launcher.screens.setting.deviceInformaiton

data class DeviceInformationUiState(
    val isLoading: Boolean = false,
    val isScreenLock: Boolean = false,
    val isRefreshing: Boolean = false,
    val deviceName: String = "",
    val versionName: String = "",
    val androidVersion: String = "",
    val deviceId: String = "",
    val developerCheckCount: Int = 0,
    val enableDeveloperMode: Boolean = false,
)

/*
 * Supplies one sample state for Compose previews of the device information screen; fields not set
 * here keep their defaults.
 */
package net.sylavel.witti.launcher.screens.setting.deviceInformaiton

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class DeviceInformationUiStateProvider : PreviewParameterProvider<DeviceInformationUiState> {
    override val values = sequenceOf(
        DeviceInformationUiState(
            deviceName = "SM-X216N",
            androidVersion = "13",
            deviceId = "1234567890"
        ),
    )
}

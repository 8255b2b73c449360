/*
 * Supplies three sample states for Compose previews, one for each status: downloading at 10,
 * success and fail.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class UpdateInstallerUiStateProvider : PreviewParameterProvider<UpdateInstallerUiState> {
    /**
     * No sample sets packageName, so every preview shows the WITTI type.
     */
    override val values = sequenceOf(
        UpdateInstallerUiState(
            progress = 10,
            downloaded = "10",
            total = "256.5MB",
        ),
        UpdateInstallerUiState(
            progress = 100,
            successInstall = true
        ),
        UpdateInstallerUiState(
            progress = 0,
            successInstall = false
        ),
    )
}

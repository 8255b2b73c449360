package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.device.DeviceAppInfo
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs

/**
 * Shows the update popup even when appInfo is null.
 */
class EmitUpdatePopupUpdate(private val appInfo: DeviceAppInfo?) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        // A missing appInfo gives empty strings here and an apkSize of 0.
        val args = UpdateInstallerArgs(
            fileRoute = appInfo?.webPath.orEmpty(),
            fileName = appInfo?.fileNmRl.orEmpty(),
            packageId = appInfo?.appPkgId.orEmpty()
        )
        return state.copy(
            isUpdatePopupVisible = true,
            updateInstallerArgs = args,
            apkSize = appInfo?.fileSize ?: 0L,
        )
    }
}

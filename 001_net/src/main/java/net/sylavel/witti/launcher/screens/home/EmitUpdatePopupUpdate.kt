/*
 * Builds the state that opens the app update popup. It copies a HomeUiState with the popup flag
 * set, installer arguments taken from the given app info, and that app's file size.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.data.device.DeviceAppInfo
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs

class EmitUpdatePopupUpdate(private val appInfo: DeviceAppInfo?) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        // A missing appInfo gives empty strings here and a fileSize of 0.
        val args = UpdateInstallerArgs(
            url = appInfo?.webPath.orEmpty(),
            fileName = appInfo?.fileNmRl.orEmpty(),
            packageName = appInfo?.appPkgId.orEmpty()
        )
        // The popup flag is set even when appInfo is null.
        return state.copy(
            showAppUpdatePopup = true,
            updateInstallerArgs = args,
            fileSize = appInfo?.fileSize ?: 0L,
        )
    }
}

/*
 * Builds a state reducer that opens the app update popup and fills the installer arguments and
 * file size from the given app info.
 */
package net.sylavel.witti.launcher.screens.start

import net.sylavel.witti.launcher.data.device.DeviceAppInfo
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs

internal fun emitUpdateInfoUpdate(
    appInfo: DeviceAppInfo?
): (StartUiState) -> StartUiState =
    {
        val safeArgs =
            UpdateInstallerArgs(
                url = appInfo?.webPath.orEmpty(),
                fileName = appInfo?.fileNmRl.orEmpty(),
                packageName = appInfo?.appPkgId.orEmpty(),
            )
        it.copy(showAppUpdatePopup = true, updateInstallerArgs = safeArgs, fileSize = appInfo?.fileSize ?: 0)
    }

package net.sylavel.witti.launcher.screens.start

import net.sylavel.witti.launcher.data.device.DeviceAppInfo
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs

/**
 * A null appInfo still shows the update info, with empty strings in the args and a fileSize of 0.
 */
internal fun emitUpdateInfoUpdate(
    appInfo: DeviceAppInfo?
): (StartUiState) -> StartUiState =
    {
        val safeArgs =
            UpdateInstallerArgs(
                appUrl = appInfo?.webPath.orEmpty(),
                fileName = appInfo?.fileNmRl.orEmpty(),
                applicationId = appInfo?.appPkgId.orEmpty(),
            )
        it.copy(showUpdateInfo = true, args = safeArgs, fileSize = appInfo?.fileSize ?: 0)
    }

package net.sylavel.witti.launcher.screens.start

import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs
import net.sylavel.witti.launcher.util.UpdateCheckUtil

/**
 * 시작 화면의 UI 상태를 나타냅니다.
 */
data class StartUiState(
    val isLoading: Boolean = false,
    val isScreenLock: Boolean = false,
    val isVisible: Boolean = true,
    val moveInitialize: Boolean = false,
    val moveHome: Boolean = false,
    val todayMissionGuid: Boolean = false,
    val moveLoginResult: Boolean = false,
    val overlayDenied: Boolean? = null,
    val unknownAppDenied: Boolean? = null,
    val showAppUpdatePopup: Boolean = false,
    val updateInstallerArgs: UpdateInstallerArgs? = null,
    val fileSize: Long = 0,
    val spaceCheckResult: UpdateCheckUtil.SpaceCheckResult? = null,
    val needsResumeAfterUpdate: Boolean = false,
)

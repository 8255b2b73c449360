/*
 * Holds the state the update installer screen renders, as an immutable snapshot whose status and
 * update type are recomputed from its fields on each read.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import net.sylavel.witti.launcher.util.Constant

data class UpdateInstallerUiState(
    val isLoading: Boolean = false,
    val isScreenLock: Boolean = false,
    val isVisible: Boolean = true,
    val url: String = "",
    val fileName: String = "",
    val packageName: String = "",
    val progress: Int = 0,
    val downloaded: String = "",
    val total: String = "",
    val successInstall: Boolean? = null,
    val childName: String = "",
) {

    val updateInstallerStatus: UpdateInstallerStatus
        get() = when {
            // SUCCESS needs both full progress and a confirmed install; a false result gives FAIL
            // at any progress, and anything else, such as progress 100 with successInstall still
            // null, stays DOWNLOADING.
            progress == 100 && successInstall == true -> UpdateInstallerStatus.SUCCESS
            successInstall == false -> UpdateInstallerStatus.FAIL
            else -> UpdateInstallerStatus.DOWNLOADING
        }
    /**
     * Only an exact match with the launcher package gives LAUNCHER, so the empty default resolves
     * to WITTI.
     */
    val type: UpdateType
        get() = if (packageName == Constant.launcherPackageName) UpdateType.LAUNCHER
        else UpdateType.WITTI
}

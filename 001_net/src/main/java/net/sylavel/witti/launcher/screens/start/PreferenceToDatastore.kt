package net.sylavel.witti.launcher.screens.start

import net.sylavel.witti.launcher.util.Logger

/**
 * Logs the id, then hands everything to login. appPassword becomes parentPassword.
 */
internal suspend fun StartViewModel.preferenceToDatastore (aid: String, apw: String, appPassword: String, enableSafeNumber: Boolean) {
    Logger.d("ID!!!!!!!!=" + aid)

    // 로그인 수행
    login(
        id = aid,
        pw = apw,
        parentPassword = appPassword,
        enableSafeNumber = enableSafeNumber
    )
}

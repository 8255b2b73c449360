package net.sylavel.witti.launcher.screens.start

import net.sylavel.witti.launcher.base.callWithRetry
import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.updateUiState

/**
 * An empty id or password never reaches the network: it goes to first registration instead.
 */
internal suspend fun StartViewModel.loginCoroutine (id: String, pw: String, parentPassword: String, enableSafeNumber: Boolean) {
    if (id.isEmpty() || pw.isEmpty()) {
        updateUiState { copy(
            moveInitialize = true
        ) }
        return
    }

    val loginRequest= LoginRequest(id, pw)

    // callWithRetry emits on Dispatchers.IO; the first lambda restarts the whole login on retry
    callWithRetry({ login(id, pw, parentPassword, enableSafeNumber) }) {
        userServiceRepo.login(loginRequest, "L", "1102")
    }.collect(LoginResultCollector(this, id, pw, parentPassword, enableSafeNumber))
}

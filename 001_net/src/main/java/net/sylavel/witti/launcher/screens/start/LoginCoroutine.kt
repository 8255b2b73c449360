package net.sylavel.witti.launcher.screens.start

import net.sylavel.witti.launcher.data.user.LoginRequest
import net.sylavel.witti.launcher.network.APIResult
import net.sylavel.witti.launcher.util.Logger
import net.sylavel.witti.launcher.util.updateUiState

/**
 * An empty id or password never reaches the network. It shows the password overlay and returns.
 */
internal suspend fun StartViewModel.loginCoroutine (id: String, pw: String, parentPassword: String, enableSafeNumber: Boolean) {
    if (id.isEmpty() || pw.isEmpty()) {
        updateUiState { it.copy(
            showOverlayPw = true
        ) }
        return
    }

    val loginRequest= LoginRequest(id, pw)

    // callWithRetry emits on Dispatchers.IO; the first lambda restarts the whole login on retry
    callWithRetry({ login(id, pw, parentPassword, enableSafeNumber) }) {
        authRepo.login(loginRequest)
    }.collect { result ->
        when (result) {
            is APIResult.Success -> {
                // Navigation to home is deferred until the rocket animation ends, and the password
                // dialog closes.
                updateUiState { it.copy(
                    showRocketAnimation = true,
                    navigateToHomeAfterAnim = true,
                    isHome = true,
                    showPasswordDialog = false
                ) }
            }
            is APIResult.Error -> {
                Logger.e("Login Error: ${result.message}")
                // Both animation flags are cleared so a failed login never navigates. The server
                // message is shown as a toast.
                updateUiState { it.copy(
                    showRocketAnimation = false,
                    navigateToHomeAfterAnim = false,
                    toastMessage = result.message
                ) }
            }
            else -> Unit
        }
    }
}

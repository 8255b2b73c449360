/*
 * Sets showLimitTimeDialog once expirationTime, compared as epoch milliseconds against the current
 * clock, has been reached.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.delay

import net.sylavel.witti.launcher.util.updateUiState

private suspend fun HomeViewModel.checkTimeLimit(expirationTime: Long) {
    val startTime = System.currentTimeMillis()

    if (startTime >= expirationTime) {
        // 이미 제한 시간을 초과한 경우
        updateUiState {
            copy(
                showLimitTimeDialog = true
            )
        }
    } else {
        // 제한 시간이 남아 있는 경우
        delay(expirationTime - startTime)
        updateUiState {
            copy(
                showLimitTimeDialog = true
            )
        }
    }
}

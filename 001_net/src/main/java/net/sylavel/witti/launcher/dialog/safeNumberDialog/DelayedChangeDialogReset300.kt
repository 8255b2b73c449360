/*
 * Waits 300 ms, then puts the safe-number change flow back at its start. It sets the error header
 * flag, returns to step 1, empties both number entries and clears the error.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun delayedChangeDialogReset300(
    isError: MutableState<Boolean>,
    showErrorHeader: MutableState<Boolean>,
    step: MutableIntState,
    newSafeNumber: MutableState<String>,
    confirmSafeNumber: MutableState<String>
) {
    // Until the delay ends, the current error and entries stay as they are.
    delay(timeMillis = 300)
    showErrorHeader.value = true   /** 후처리 Default 로 돌림 */
    step.intValue = 1
    newSafeNumber.value = ""
    confirmSafeNumber.value = ""
    isError.value = false
}

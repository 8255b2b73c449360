/*
 * Waits 500 ms, then does the same reset as the 300 ms variant. It sets the header flag, returns
 * to step 1, empties both entries and clears the error.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun delayedChangeDialogReset500(
    isError: MutableState<Boolean>,
    showErrorHeader: MutableState<Boolean>,
    step: MutableIntState,
    newSafeNumber: MutableState<String>,
    confirmSafeNumber: MutableState<String>
) {
    // Only this longer wait differs from the 300 ms reset.
    delay(timeMillis = 500)
    showErrorHeader.value = true   /** 후처리 Default 로 돌림 */
    step.intValue = 1
    newSafeNumber.value = ""
    confirmSafeNumber.value = ""
    isError.value = false
}

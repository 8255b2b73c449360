/*
 * Moves the dialog into OPERATOR mode by writing a copy of the state, keeping the number and
 * enabled flag.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.runtime.MutableState

private class SafeNumberDialogSetOperator(
    private val uiState: MutableState<SafeNumberDialogUiState>,
) : () -> Unit {
    override fun invoke() {
        uiState.value = uiState.value.copy(dialogInitialize = SafeNumberDialogInitialize.OPERATOR)
    }
}

/*
 * Confirm callback that hands the current selection to onConfirm, then dismisses the dialog.
 */
package net.sylavel.witti.launcher.dialog.list

import androidx.compose.runtime.MutableState

internal class ListDialogConfirmAction(
    private val onConfirm: (ListDialogItemUiState) -> Unit,
    private val onDismiss: () -> Unit,
    private val selectedItem: MutableState<ListDialogItemUiState>,
) : () -> Unit {
    override fun invoke() {
        // Reads the state when the dialog is confirmed, not when this object is built.
        onConfirm.invoke(selectedItem.value)
        onDismiss.invoke()
    }
}

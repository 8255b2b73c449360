/*
 * Combines two callbacks into one: the entered number goes to the change-confirm callback, then
 * the dialog is dismissed.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

private class SafeNumberDialogConfirmChange(
    private val onConfirmChangeDialog: (String) -> Unit,
    private val onDismiss: () -> Unit,
) : (String) -> Unit {
    override fun invoke(number: String) {
        onConfirmChangeDialog(number)
        onDismiss()
    }
}

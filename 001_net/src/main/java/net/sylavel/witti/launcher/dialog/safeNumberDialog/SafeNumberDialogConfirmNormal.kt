/*
 * Combines the normal confirm callback and dismissal into one no-argument function, in that order.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

private class SafeNumberDialogConfirmNormal(
    private val onConfirmNormalDialog: () -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onConfirmNormalDialog()
        onDismiss()
    }
}

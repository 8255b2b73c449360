/*
 * Dismiss callback object that forwards each invocation straight to onDismiss.
 */
package net.sylavel.witti.launcher.dialog.list

internal class ListDialogDismissAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismiss()
}

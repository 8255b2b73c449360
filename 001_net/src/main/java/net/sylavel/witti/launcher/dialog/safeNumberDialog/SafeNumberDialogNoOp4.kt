/*
 * A singleton no-argument callback with an empty body, returning Unit.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

internal object SafeNumberDialogNoOp4 : () -> Unit {
    override fun invoke() = Unit
}

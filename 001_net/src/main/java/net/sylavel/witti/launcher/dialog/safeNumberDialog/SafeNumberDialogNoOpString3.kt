/*
 * A singleton callback that takes a string and ignores it.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

internal object SafeNumberDialogNoOpString3 : (String) -> Unit {
    override fun invoke(it: String) = Unit
}

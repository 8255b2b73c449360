/*
 * Modes the safe-number dialog opens in; the state defaults to NORMAL.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

enum class SafeNumberDialogInitialize {
    NORMAL,
    OPERATOR,
    CHANGE
}

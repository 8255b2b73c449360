/*
 * Immutable dialog state: current number, opening mode and enabled flag. The defaults give an
 * empty, disabled NORMAL dialog.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

data class SafeNumberDialogUiState(
    val currentSafeNumber: String = "",
    val dialogInitialize: SafeNumberDialogInitialize = SafeNumberDialogInitialize.NORMAL,
    val enabledSafeNumber: Boolean = false,
)

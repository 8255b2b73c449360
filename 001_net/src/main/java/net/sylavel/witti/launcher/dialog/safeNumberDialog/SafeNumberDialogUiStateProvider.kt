/*
 * Supplies Compose previews with one dialog state for each opening mode, so that each mode's
 * layout can be rendered.
 */
package net.sylavel.witti.launcher.dialog.safeNumberDialog

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SafeNumberDialogUiStateProvider: PreviewParameterProvider<SafeNumberDialogUiState> {
    /**
     * These are three states in NORMAL, OPERATOR and CHANGE order. Each is disabled and keeps the
     * default empty current number.
     */
    override val values: Sequence<SafeNumberDialogUiState> = sequenceOf(
            SafeNumberDialogUiState(
                dialogInitialize = SafeNumberDialogInitialize.NORMAL,
                enabledSafeNumber = false,
            ),
            SafeNumberDialogUiState(
                dialogInitialize = SafeNumberDialogInitialize.OPERATOR,
                enabledSafeNumber = false,
            ),
            SafeNumberDialogUiState(
                dialogInitialize = SafeNumberDialogInitialize.CHANGE,
                enabledSafeNumber = false,
            ),

            )
}

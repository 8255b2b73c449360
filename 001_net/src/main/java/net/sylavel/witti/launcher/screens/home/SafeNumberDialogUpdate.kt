/*
 * Replaces the safe number dialog's state inside a HomeUiState with one built from the given
 * number and enabled flag.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.dialog.safeNumberDialog.SafeNumberDialogUiState

class SafeNumberDialogUpdate(
    private val safeNumber: String,
    private val enabledSafeNumber: Boolean,
) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        // A fresh dialog state is built, so fields of the old one are not copied over.
        val safeNumberDialogState = SafeNumberDialogUiState(
            currentSafeNumber = safeNumber,
            enabledSafeNumber = enabledSafeNumber
        )
        return state.copy(
            safeNumberDialogUiState = safeNumberDialogState
        )
    }

}

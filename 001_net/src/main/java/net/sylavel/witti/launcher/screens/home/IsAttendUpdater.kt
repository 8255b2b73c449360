/*
 * Reducer returning a HomeUiState copy with isAttend replaced by status, which may be null.
 */
package net.sylavel.witti.launcher.screens.home

internal class IsAttendUpdater(
    private val status: Boolean?
) : (HomeUiState) -> HomeUiState {
    override fun invoke(uiState: HomeUiState): HomeUiState {
        return uiState.copy(isAttend = status)
    }
}

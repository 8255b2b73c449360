/*
 * State reducer that sets isLoading to false; other fields are unchanged.
 */
package net.sylavel.witti.launcher.screens.start

internal val loginStateReset: (StartUiState) -> StartUiState =
    {
        it.copy(isLoading = false)
    }

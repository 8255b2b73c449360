package net.sylavel.witti.launcher.screens.start

/**
 * Only sets isLoginShow to true; other fields are unchanged.
 */
internal val loginFlagStateUpdate: (StartUiState) -> StartUiState =
    {
        it.copy(isLoginShow = true)
    }

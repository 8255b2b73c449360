package net.sylavel.witti.launcher.screens.start

/**
 * Only sets moveLoginResult to true; other fields are unchanged.
 */
internal val loginFlagStateUpdate: (StartUiState) -> StartUiState =
    {
        it.copy(moveLoginResult = true)
    }

/*
 * Holds the main screen's UI flags: power-saving mode and which error popups to show.
 */
package net.sylavel.witti.launcher.main

import net.sylavel.witti.launcher.data.base.ErrorState

data class MainUiState(
    val isPowerSavingMode: Boolean = false,
    val showNetworkErrorPopup: Boolean = false,
    val showServerErrorPopup: ErrorState? = null
)

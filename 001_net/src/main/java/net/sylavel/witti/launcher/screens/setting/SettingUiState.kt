/*
 * Holds the settings screen state; a fresh state shows the CLASS category with nothing loading or
 * refreshing.
 */
package net.sylavel.witti.launcher.screens.setting

data class SettingUiState(
    val isLoading: Boolean = false,
    val isScreenLock: Boolean = false,
    val isRefreshing: Boolean = false,
    val selectedCategory: SettingCatalog = SettingCatalog.CLASS,
    val setDeveloperMode: Boolean = false,
)

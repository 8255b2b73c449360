/*
 * Immutable screen state that defaults to not loading, unlocked and not refreshing, with Korea
 * selected.
 */
package net.sylavel.witti.launcher.screens.setting.language

data class LanguageSettingUiState(
    val isLoading : Boolean = false,
    val isScreenLock: Boolean = false,
    val isRefreshing: Boolean = false,
    val selectedCountry: Country = Country.KOREA
)

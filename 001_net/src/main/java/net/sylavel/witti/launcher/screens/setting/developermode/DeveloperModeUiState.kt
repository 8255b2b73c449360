/*
 * Developer mode screen state holding five Boolean toggles, each false by default, and a
 * unityAppName string.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

data class DeveloperModeUiState(
    val setDeveloperMode: Boolean = false,
    val enableSystemBar: Boolean = false,
    val enableNavigationButtonClick: Boolean = false,
    val unityAppName: String = "",
    val isSpecial: Boolean = false,
    val todayMissionSkip: Boolean = false
)

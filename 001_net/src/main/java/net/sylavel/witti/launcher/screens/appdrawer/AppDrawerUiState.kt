/*
 * Holds the app drawer screen's state as one immutable snapshot; the defaults describe the first
 * frame, which is loading and locked with no apps.
 */
package net.sylavel.witti.launcher.screens.appdrawer

import androidx.compose.runtime.mutableStateListOf

import net.sylavel.witti.launcher.util.link.AppListUtil

data class AppDrawerUiState(
    val isLoading: Boolean = true,
    val isScreenLock: Boolean = true,
    val isRefreshing: Boolean = false,
    val installedApps: List<AppListUtil.LaunchableApp> = mutableStateListOf(),
    val selectedApp: AppListUtil.LaunchableApp? = null
)

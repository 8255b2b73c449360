/*
 * Holds one immutable snapshot of the web view screen's state as a data class.
 */
package net.sylavel.witti.launcher.screens.webview

import net.sylavel.witti.launcher.util.webview.AndroidBridge

/**
 * Defaults describe a screen that is loading, unlocked and error-free, with empty URL, JSON and cd
 * strings and a new AndroidBridge.
 */
data class WebViewUiState(
    val isLoading: Boolean = true,
    val isScreenLock: Boolean = false,
    val isRefreshing: Boolean = false,
    val webViewUrl: String = "",
    val bridge: AndroidBridge = AndroidBridge(),
    val userInfoJsonStr: String = "",
    val missionInfoJsonStr: String = "",
    val cd: String = "",
    val isErrorState: Boolean = false,
    val initialized: Boolean = false,
    val closeWeb: Boolean = false,
)

/*
 * Waits 100 ms, then calls checkWebView again with the same context, item and web view type.
 */
package net.sylavel.witti.launcher.screens.home

import android.content.Context

import kotlinx.coroutines.delay

import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.screens.webview.WebViewType

private suspend fun HomeViewModel.checkWebView(context: Context, item: AllItem, webViewType: WebViewType) {
    delay(100)
    checkWebView(context, item, webViewType)
}

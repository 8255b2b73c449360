/*
 * Ignores any WebViewType passed in, so invoking it has no effect.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.screens.webview.WebViewType

internal object HomeScreenWebViewTypeSink : (WebViewType) -> Unit {
    override fun invoke(webViewType: WebViewType) {}
}

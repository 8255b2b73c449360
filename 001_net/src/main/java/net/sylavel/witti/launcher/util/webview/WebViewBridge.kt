/*
 * Runs JavaScript in a given WebView and hands the evaluation result string to an optional
 * callback. The two setters pass their argument straight through as script and then log it.
 */
package net.sylavel.witti.launcher.util.webview

import android.webkit.WebView

import net.sylavel.witti.launcher.util.Logger

class WebViewBridge {
    private fun callJs(
        webView: WebView,
        jsCode: String,
        callback: ((String) -> Unit)? = null
    ) {
        // The result arrives asynchronously, so callbacks run after these methods return; with no
        // callback the result is dropped.
        webView.evaluateJavascript(jsCode) {
            callback?.invoke(it)
        }
    }

    fun callUserAgent(webView: WebView, callback: ((String) -> Unit)? = null) {
        callJs(webView, "Unity.call('ua=' + navigator.userAgent)", callback)
    }

    fun setMissionInfo(
        webView: WebView,
        missionInfoJsonStr: String,
        callback: ((String) -> Unit)? = null
    ) {
        // The string is executed as JavaScript code, not parsed as JSON, so it must be a complete
        // script.
        callJs(webView, missionInfoJsonStr, callback)
        Logger.d(missionInfoJsonStr)
    }

    fun setUserInfo(
        webView: WebView,
        userInfoJsonStr: String,
        callback: ((String) -> Unit)? = null
    ) {
        callJs(webView, userInfoJsonStr, callback)
        Logger.d(userInfoJsonStr)
    }
}

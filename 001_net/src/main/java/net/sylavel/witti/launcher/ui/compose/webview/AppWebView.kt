/*
 * Hosts a JavaScript-enabled WebView inside Compose, and shows a grey "WebView" placeholder in
 * inspection mode instead. The factory builds and configures the view once, exposes the bridge
 * object to page scripts, attaches the page and chrome clients, and loads the url. The created
 * view is kept in webViewRef so the effects and disposal can reach it. Boolean parameters act as
 * triggers: initialized pushes the user agent, mission JSON and user JSON through webViewBridge,
 * refresh reloads the page during update, and closeWeb calls close.
 */
package net.sylavel.witti.launcher.ui.compose.webview

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import net.sylavel.witti.launcher.util.webview.AndroidBridge
import net.sylavel.witti.launcher.util.webview.WebViewBridge

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
fun AppWebView(
    modifier: Modifier = Modifier,
    webViewBridge: WebViewBridge = WebViewBridge(),
    bridge: AndroidBridge = AndroidBridge(),
    url: String,
    userInfoJsonStr: String = "",
    missionInfoJsonStr: String = "",
    onPageFinished: (() -> Unit)? = null,
    onPageStarted: (() -> Unit)? = null,
    close: (() -> Unit)? = null,
    isFullScreen: Boolean = true,
    isZoomEnabled: Boolean = false,
    refresh: Boolean = false,    // reload 트리거
    onRefreshDone: (() -> Unit)? = null,
    initialized: Boolean = false,    // js bridge 데이터 전달 트리거
    closeWeb: Boolean = false
) {
    // Null until the factory runs, so any effect that fires before then does nothing to the view.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }
    //Compose가 removed, WebView.destroy()
    DisposableEffect(Unit) {
        onDispose {
            // The effect is keyed on Unit, so the view is destroyed once, only when this
            // composable leaves composition.
            webViewRef.value?.destroy()
        }
    }

    // Runs each time initialized changes. If the view does not exist yet, the safe call skips the
    // push, and nothing retries it until the flag changes again.
    LaunchedEffect(key1 = initialized) {
        if(initialized) {
            webViewRef.value?.apply {
                // Makes the same calls, in the same order, as the chrome client's setData
                // callback.
                webViewBridge.callUserAgent(this)
                webViewBridge.setMissionInfo(this, missionInfoJsonStr)
                webViewBridge.setUserInfo(this, userInfoJsonStr)
            }
        }
    }

    LaunchedEffect(closeWeb) {
        // Fires only when closeWeb changes to true. A flag that stays true does not close again.
        if(closeWeb) close?.invoke()
    }

    if (LocalInspectionMode.current) {
        Box(modifier = modifier.background(Color.Gray), contentAlignment = Alignment.Center) {
            Text("WebView", color = Color.White)
        }
    } else {
        AndroidView(
            modifier = modifier,
            factory = { context ->
                WebView(context).apply {
                    // The factory runs once, so the url, settings and captured JSON strings below
                    // are fixed at creation. Later parameter changes other than refresh do not
                    // reach this view.
                    webViewRef.value = this
                    // Full screen fills both axes. Otherwise the view keeps full width and its
                    // height follows the content.
                    layoutParams = if (isFullScreen) {
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    } else {
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                    // Page scripts can call the bridge under the name given by AndroidBridge.name.
                    addJavascriptInterface(bridge, AndroidBridge.name)
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false

                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = true

                    settings.cacheMode = WebSettings.LOAD_DEFAULT
                    settings.loadsImagesAutomatically = true
                    // Both zoom switches follow isZoomEnabled, and the on-screen zoom buttons stay
                    // hidden either way.
                    settings.builtInZoomControls = isZoomEnabled
                    settings.displayZoomControls = false
                    settings.setSupportZoom(isZoomEnabled)
                    settings.setSupportMultipleWindows(true)
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW //https 에서 http 차단
                    settings.mediaPlaybackRequiresUserGesture = false

                    webViewClient = AppWebViewClient(
                        onPageFinished = { onPageFinished?.invoke() },
                        onPageStarted = { onPageStarted?.invoke() }
                    )
                    webChromeClient = AppWebChromeClient(
                        setData = {
                            webViewBridge.callUserAgent(this)
                            webViewBridge.setMissionInfo(this, missionInfoJsonStr)
                            webViewBridge.setUserInfo(this, userInfoJsonStr)
                        },
                        closeWeb = { close?.invoke() }
                    )
                    loadUrl(url)
                }
            },
            update = { webView ->
                if (refresh) {
                    // Update runs on every recomposition. While refresh stays true, each
                    // recomposition reloads again, so the caller should clear the flag in
                    // onRefreshDone.
                    webView.reload()
                    onRefreshDone?.invoke()
                }
            }
        )
    }
}

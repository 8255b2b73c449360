/*
 * Shows a full-screen web view whose state comes from a Hilt-provided view model, collected with
 * lifecycle awareness. WebViewRoute waits for non-empty user info JSON before asking the model to
 * load the page. It also wraps the back callback so that power-saving mode is set before
 * navigating away. WebViewScreen passes the loading, refreshing and lock flags to Screen. It shows
 * a back header only in the error state and mounts AppWebView only after loading ends, passing it
 * the bridge, URL and JSON payloads.
 */
package net.sylavel.witti.launcher.screens.webview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.webview.AppWebView
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

@Composable
fun WebViewRoute(
    model: WebViewViewModel = hiltViewModel(),
    back: () -> Unit,
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Load the web view once user info is available
    LaunchedEffect(uiState.userInfoJsonStr) {
        // The effect is keyed on the JSON string, so it reruns whenever that string changes. An
        // empty value is skipped, and each later non-empty value calls loadWebView again.
        if (uiState.userInfoJsonStr.isNotEmpty())
            model.loadWebView()
    }

    // The wrapped back callback runs setPowerSavingMode before back. The header's back icon and
    // AppWebView's close both go through it, so every exit path sets power-saving mode first.
    WebViewScreen(
        uiState,
        back = {
            model.setPowerSavingMode()
            back()
        }
    )


}

@Composable
fun WebViewScreen(
    uiState : WebViewUiState,
    back: () -> Unit = {}
) {
    Screen(
        modifier = Modifier.fillMaxSize(),
        isLoading = uiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        isScreenLock = uiState.isScreenLock,
        backgroundColor = colorResource(R.color.white),
        header = {
            if(uiState.isErrorState) {
                // The header is composed only while isErrorState is true; otherwise the screen has
                // no header at all.
                Header(back)
            }
        },
        content = {
            if(!uiState.isLoading) {
                // AppWebView is left out of composition while isLoading is true. If loading turns
                // on again, the web view leaves composition and is created anew once loading ends.
                AppWebView(
                    modifier = Modifier.fillMaxSize(),
                    bridge = uiState.bridge,
                    url = uiState.webViewUrl,
                    userInfoJsonStr = uiState.userInfoJsonStr,
                    missionInfoJsonStr = uiState.missionInfoJsonStr,
                    close = { back() },
                    initialized = uiState.initialized,
                    closeWeb = uiState.closeWeb
                )
            }
        }
    )
}

@Composable
private fun Header(
    back: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 52.convertPxToDpWidth(), vertical = 37.convertPxToDpHeight()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .size(86.convertPxToDpWidth())
                .click(onClick = { back() })
        )

        SpacerWidth(width = 40.convertPxToDpWidth())

        Text(
            text = "뒤로가기",
            modifier = Modifier,
            style = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.color_692E1C),
                fontSize = 40.convertPxToSpScaled(),
                fontWeight = FontWeight.SemiBold,
                fontFamily = tmoney
            )
        )
    }
}

/**
 * The preview renders WebViewScreen once for each state supplied by WebViewUiStateProvider, using
 * the default no-op back callback.
 */
@DevicePreviews
@Composable
fun WebViewScreenPreview(
    @PreviewParameter(WebViewUiStateProvider::class)
    uiState : WebViewUiState
) {
    WittiLauncherAndroidTheme {
        WebViewScreen(uiState)
    }
}

/*
 * Shows a notification page: a route composable gets its state from a Hilt-provided view model and
 * hands it to a stateless screen that renders it. The screen puts a zoomable web view of the
 * state's URL inside the shared Screen layout and passes along the loading and screen-lock flags.
 * A header row holds a back icon and a title. A preview renders the screen once for each state the
 * parameter provider supplies.
 */
package net.sylavel.witti.launcher.screens.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
fun NotificationRoute(
    model: NotificationViewModel = hiltViewModel(),
    back: () -> Unit
) {
    // The state flow is collected only while the lifecycle is at least STARTED, and each new
    // NotificationUiState recomposes the screen below.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    NotificationScreen(
        uiState = uiState,
        back = back
    )
}

/**
 * Takes plain state and a callback rather than the view model, so previews can call it directly;
 * back defaults to a no-op for that use.
 */
@Composable
fun NotificationScreen(
    uiState: NotificationUiState,
    back: () -> Unit = {}
) {
    Screen(
        modifier = Modifier.fillMaxSize(),
        isLoading = uiState.isLoading,
        isScreenLock = uiState.isScreenLock,
        backgroundColor = colorResource(id = R.color.color_FFE999),
        header = {
            Header(back)
        },
        content = {
            AppWebView(
                modifier = Modifier.fillMaxSize(),
                isZoomEnabled = true,
                url = uiState.notificationUrl
            )
        }
    )
}

@Composable
private fun Header(
    back: () -> Unit
) {
    // Sizes are given as pixel figures and converted per axis: the 52 horizontal padding goes
    // through the width conversion and the 37 vertical padding through the height conversion.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 52.convertPxToDpWidth(), vertical = 37.convertPxToDpHeight()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // contentDescription is null, so accessibility services get no label for this back icon;
        // tapping it calls back.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .size(86.convertPxToDpWidth())
                .click {
                    back()
                }
        )

        SpacerWidth(width = 40.convertPxToDpWidth())

        Text(
            text = "알림",
            modifier = Modifier,
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_692E1C),
                fontSize = 40.convertPxToSpScaled(),
                fontWeight = FontWeight.SemiBold,
                fontFamily = tmoney
            )
        )
    }
}

@DevicePreviews
@Composable
fun NotificationScreenPreview(
    @PreviewParameter(provider = NotificationUiStateProvider::class) uiState: NotificationUiState
) {
    // back is left at its default here, so taps in the preview do nothing.
    WittiLauncherAndroidTheme(
    ) {
        NotificationScreen(
            uiState = uiState
        )
    }
}

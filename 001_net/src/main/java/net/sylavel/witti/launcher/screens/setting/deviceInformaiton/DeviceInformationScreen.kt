/*
 * Shows a device information settings screen in Compose, listing the model name, Android version,
 * optional device ID and app version in a white card. DeviceInformationRoute collects
 * DeviceInformationUiState from a Hilt-provided view model and passes it, with view model methods
 * as callbacks, to the stateless DeviceInformationScreen. Taps on the Android version row call
 * developerCheckCountUp on the view model. When the state's enableDeveloperMode flag becomes true,
 * the screen notifies the caller and then calls disableDeveloperMode.
 */
package net.sylavel.witti.launcher.screens.setting.deviceInformaiton

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.shadow.defaultDropShadow
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.nanumsquare
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * enableDeveloperMode has no default and must come from the caller, while the other two callbacks
 * are bound to methods of the injected view model.
 */
@Composable
fun DeviceInformationRoute(
    model: DeviceInformationViewModel = hiltViewModel(),
    enableDeveloperMode: () -> Unit,
){
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state emitted by the view model recomposes the screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    DeviceInformationScreen(
        uiState = uiState,
        enableDeveloperMode = enableDeveloperMode,
        disableDeveloperMode = model::disableDeveloperMode,
        developerCheckCountUp = model::developerCheckCountUp
    )
}

/**
 * Stateless, so it can be driven by any state; the no-op default callbacks let previews call it
 * with only uiState.
 */
@Composable
fun DeviceInformationScreen(
    uiState: DeviceInformationUiState,
    enableDeveloperMode: () -> Unit = {},
    disableDeveloperMode: () -> Unit = {},
    developerCheckCountUp: () -> Unit = {},
){

    // Keyed on the flag, so the block reruns only when the flag's value changes, not on every
    // recomposition. A change to false reruns it but does nothing. A change to true calls the
    // caller first, then disableDeveloperMode, in that order within the same run.
    LaunchedEffect(key1 = uiState.enableDeveloperMode) {
        if(uiState.enableDeveloperMode){
            enableDeveloperMode()
            disableDeveloperMode()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_F9F9F9))
            .padding(
                start = convertPxToDpWidth(96),
                top = convertPxToDpHeight(40),
                end = convertPxToDpWidth(96),
                bottom = convertPxToDpHeight(126)
            )
    ){
        Text(
            text = "디바이스 정보*",
            modifier = Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_979797),
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.Bold,
                fontFamily = nanumsquare
            )
        )
        
        // Modifier order matters here: the top padding comes first, so the shadow and rounded clip
        // wrap only the card. The background comes after clip, so the white fill is rounded. The
        // last padding comes after the background, so the rows are inset inside the white area.
        Column(
            modifier = Modifier
                .padding(top = convertPxToDpHeight(32))
                .defaultDropShadow()
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth()
                .background(colorResource(R.color.white))
                .padding(
                    horizontal = convertPxToDpWidth(110),
                    vertical = convertPxToDpHeight(80)
                )
        ){
            InfoContent(uiState, developerCheckCountUp)
        }
    }
}

@Composable
private fun TitleContent(

){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter= painterResource(R.drawable.device_multiplesmartphones_svgrepo_com),
            contentDescription = null,
            modifier = Modifier.size(100.dp)
        )

        SpacerWidth(width = 30.dp)

        Text(
            text = "디바이스 정보",
            modifier = Modifier.padding(vertical = 8.dp),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_5F5F5F),
                fontSize = 30.sp,
                fontFamily = tmoney
            )
        )
    }
}

/**
 * Each row is followed by a small spacer, a 1 dp divider and a larger spacer. Only the Android
 * version row receives the tap callback.
 */
@Composable
private fun InfoContent(
    uiState: DeviceInformationUiState,
    developerCheckCountUp: () -> Unit
){
    Column(
        modifier = Modifier.fillMaxSize()
    ){
        RowContent(
            title = "단말기 모델명",
            value = uiState.deviceName,
        )

        SpacerHeight(height = convertPxToDpHeight(12))

        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.color_D9D9D9)
        )

        SpacerHeight(height = convertPxToDpHeight(50))

        // The value is built by prefixing the text "Android " to uiState.androidVersion, so a
        // state value of "14" shows as "Android 14".
        RowContent(
            title = "안드로이드 버전",
            value = "Android "+ uiState.androidVersion,
            developerCheckCountUp = {developerCheckCountUp()}
        )

        SpacerHeight(height = convertPxToDpHeight(12))

        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.color_D9D9D9)
        )

        SpacerHeight(height = convertPxToDpHeight(50))

        // An empty deviceId hides the row together with its divider and spacers, so the layout
        // does not leave a gap for it.
        if(uiState.deviceId.isNotEmpty()) {
            RowContent(
                title = "디바이스 ID",
                value = uiState.deviceId,
            )

            SpacerHeight(height = convertPxToDpHeight(12))

            HorizontalDivider(
                thickness = 1.dp,
                color = colorResource(R.color.color_D9D9D9)
            )

            SpacerHeight(height = convertPxToDpHeight(50))
        }
        RowContent(
            title = "앱 버전",
            value = uiState.versionName
        )

        SpacerHeight(height = convertPxToDpHeight(12))

        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.color_D9D9D9)
        )


    }
}

/**
 * The whole row is the tap target. Without a callback the safe-call invoke makes a tap do nothing,
 * so only rows given developerCheckCountUp react.
 */
@Composable
private fun RowContent(
    title: String,
    value: String,
    developerCheckCountUp: (() -> Unit)? = null,
){
    Row(
        modifier = Modifier.fillMaxWidth().click {developerCheckCountUp?.invoke()},
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_5D5D5D),
                fontSize = convertPxToSpScaled(24),
                fontFamily = tmoney
            )
        )
        // weight(1f) gives the value all width left after the title, and TextAlign.End pushes it
        // to the right edge. A long value wraps inside that space instead of pushing the title
        // out.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_5D5D5D),
                fontSize = convertPxToSpScaled(24),
                fontWeight = FontWeight.Bold,
                fontFamily = tmoney,
                textAlign = TextAlign.End
            )
        )
    }
}

/**
 * Renders one preview per state supplied by DeviceInformationUiStateProvider, relying on the
 * screen's no-op default callbacks.
 */
@DevicePreviews
@Composable
fun DeviceInformationPreview(
    @PreviewParameter(DeviceInformationUiStateProvider::class) uiState: DeviceInformationUiState
){
    WittiLauncherAndroidTheme {
        DeviceInformationScreen(uiState)
    }
}

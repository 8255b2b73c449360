/*
 * Builds the start screen that checks the device before login. InitializeRoute takes
 * InitializeUiState from a Hilt-provided InitializeViewModel and passes it, with callbacks, to the
 * stateless InitializeScreen. That screen shows one StatesBox row for the network and one for the
 * battery. Lifecycle callbacks forward resume and pause to the view model with the current
 * context, and the view model keeps the state that the rows and the Next button read. While the
 * network is down, a button opens the system Wi-Fi settings with the navigation bar shown, and the
 * activity-result callback hides the bar again when the user returns.
 */
package net.sylavel.witti.launcher.screens.initialize

import android.content.Context
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.button.AppImageTextButton
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.link.OutLink

/**
 * Connects the view model to the screen. State is collected only while the lifecycle is at least
 * STARTED, and view model methods are passed as references. Because of this, InitializeScreen
 * holds no view model and can be previewed with a plain state.
 */
@Composable
fun InitializeRoute(
    viewModel: InitializeViewModel = hiltViewModel(),
    moveLogin: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    InitializeScreen(
        uiState = uiState,
        moveLogin = moveLogin,
        onResume = viewModel::onResume,
        unregisterBatteryReceiver = viewModel::unregisterBatteryReceiver
    )
}

/**
 * Every callback defaults to a no-op, which lets the preview call this with a state alone.
 */
@Composable
fun InitializeScreen(
    uiState: InitializeUiState,
    moveLogin: () -> Unit = {},
    onResume: (Context) -> Unit = {},
    unregisterBatteryReceiver: (Context) -> Unit = {}
) {
    val context = LocalContext.current

    // Remembered across recompositions. The result data is ignored: only the return from settings
    // matters, and at that point the navigation bar is hidden again to undo the Wi-Fi button's
    // click.
    val settingsResultLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                // Hide the navigation bar again once the settings screen returns
                KioskUtil.enableNavigationBar(
                    context = context,
                    isEnable = false
                )
            }
        )

    // Resume and pause are paired with the same context. Each resume calls onResume, and each
    // pause calls unregisterBatteryReceiver, so work started on resume has a matching release
    // point on pause.
    LifecycleAwareComponent(
        onResume = {
            onResume(context)
        },
        onPause = {
            unregisterBatteryReceiver(context)
        }
    )

    // Drawn before Screen and filling the whole area. Screen gets a transparent background color
    // below so this image stays visible behind the content.
    Image(
        painter = painterResource(id = R.drawable.initialize_bg),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth
    )

    // isVisible, isLoading and isScreenLock are passed straight from the state; what they do to
    // the display is decided inside Screen.
    Screen(
        modifier = Modifier.fillMaxSize(),
        isVisible = uiState.isVisible,
        isLoading = uiState.isLoading,
        isScreenLock = uiState.isScreenLock,
        backgroundColor = colorResource(id = R.color.transparent)
    ) {
        // Scrolls vertically so the fixed spacing below still fits on screens shorter than the
        // layout.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All sizes are design pixel values converted per axis: widths with
            // convertPxToDpWidth, heights with convertPxToDpHeight and text with
            // convertPxToSpScaled.
            SpacerHeight(height = 103.convertPxToDpHeight())

            Image(
                painter = painterResource(id = R.drawable.witti_bus),
                contentDescription = null,
                modifier = Modifier.size(400.convertPxToDpWidth(), 226.convertPxToDpHeight())
            )

            SpacerHeight(height = 26.convertPxToDpHeight())

            // Two spans in one annotated string give the first word a different color from the
            // rest of the message, while size, font, weight and alignment apply to both.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(color = colorResource(id = R.color.color_FFBF5E))
                    ) {
                        append("위티박스")
                    }
                    withStyle(
                        style = SpanStyle(color = colorResource(id = R.color.color_692E1C))
                    ) {
                        append("에 오신 것을 환영합니다!\n서비스 이용을 위해 이용 환경을 확인해 주세요.")
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                fontSize = 40.convertPxToSpScaled(),
                fontFamily = tmoney,
                fontWeight = FontWeight(800),
                textAlign = TextAlign.Center,
                lineHeight = 45.convertPxToSpScaled()
            )

            SpacerHeight(height = 55.convertPxToDpHeight())

            // Box centers both children on the same spot, and offset then moves only the button's
            // placement. The status row stays centered whether or not the button exists. Example:
            // the row is 674 wide, so its right edge sits 337 right of center, and the button's
            // center lands 470 right of center, just past the row.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                StatesBox(
                    isConnectNetwork = uiState.isConnectNetwork,
                    painter = painterResource(id = R.drawable.check_green),
                    text = "와이파이 연결 확인"
                )

                // Shown only while the state reports no network connection; the button disappears
                // on the next recomposition after the state changes.
                if (!uiState.isConnectNetwork) {
                    // The click passes the Wi-Fi settings action and the launcher above to
                    // OutLink.intentSetting, then shows the navigation bar for use inside
                    // settings. The launcher's result callback hides the bar again.
                    AppImageTextButton(
                        modifier = Modifier.offset(x = 470.convertPxToDpWidth()),
                        image = painterResource(id = R.drawable.wifi_icon),
                        text = "설정하기",
                        textImagePadding = 32.convertPxToDpWidth(),
                        textStyle = LocalTextStyle.current.copy(
                            color = colorResource(id = R.color.white),
                            fontSize = 32.convertPxToSpScaled(),
                            fontWeight = FontWeight.Medium,
                            fontFamily = tmoney,
                            textAlign = TextAlign.Center
                        ),
                        contentPadding = PaddingValues(
                            horizontal = 20.convertPxToDpWidth(),
                            vertical = 20.convertPxToDpHeight()
                        ),
                        imageSize = 20.convertPxToDpWidth(),
                        backgroundColor = colorResource(id = R.color.color_43B7FF),
                        onClick = {
                            OutLink.intentSetting(
                                action = Settings.ACTION_WIFI_SETTINGS,
                                launcher = settingsResultLauncher
                            )

                            KioskUtil.enableNavigationBar(
                                context = context,
                                isEnable = true
                            )
                        }
                    )
                }
            }

            SpacerHeight(height = 39.convertPxToDpHeight())

            // Icon and label follow batteryStatus. True picks the green icon and the at-least-30%
            // label, and false picks the red icon and the under-30% label. Border and text colors
            // come from isConnectNetwork, as in the row above.
            StatesBox(
                isConnectNetwork = uiState.isConnectNetwork,
                painter = painterResource(
                    id = if (uiState.batteryStatus) R.drawable.battery_green
                    else R.drawable.battery_red
                ),
                text = if (uiState.batteryStatus) "배터리 상태 확인 (30% 이상)"
                else "배터리 상태 확인 (30% 미만)"
            )

            SpacerHeight(height = 71.convertPxToDpHeight())

            // Only the network check gates this button: enabled follows isConnectNetwork, and
            // batteryStatus has no effect on it. onClick is moveLogin itself, so the navigation
            // target is chosen by whoever calls InitializeRoute.
            AppTextButton(
                modifier = Modifier
                    .width(674.convertPxToDpWidth()),
                text = "다음",
                textStyle = LocalTextStyle.current.copy(
                    color = colorResource(id = R.color.white),
                    fontSize = 32.convertPxToSpScaled(),
                    fontWeight = FontWeight(800),
                    fontFamily = tmoney
                ),
                backgroundColor = colorResource(id = R.color.color_43B7FF),
                contentPadding = PaddingValues(
                    horizontal = 27.convertPxToDpWidth(),
                    vertical = 20.convertPxToDpHeight()
                ),
                cornerRadius = 12.dp,
                onClick = moveLogin,
                enabled = uiState.isConnectNetwork
            )

            SpacerHeight(height = 196.convertPxToDpHeight())

            // Builds a fresh TextStyle instead of copying LocalTextStyle, so no theme text
            // settings carry over to this line.
            Text(
                text = "고객센터 1234-5678 (평일 09:30 ~ 18:30 / 점심시간 12:30 ~ 13:30)",
                style = TextStyle(
                    color = colorResource(id = R.color.color_7C776D),
                    fontSize = 24.convertPxToSpScaled(),
                    fontWeight = FontWeight(400),
                    fontFamily = tmoney
                )
            )

            // Matches the top spacer of 103, so the scrolled content ends with the same margin it
            // starts with.
            SpacerHeight(height = 103.convertPxToDpHeight())
        }
    }
}

/**
 * Draws one status row, an icon followed by a label, inside a rounded white card. isConnectNetwork
 * only selects colors here: true gives the highlighted border and dark text, and false gives the
 * same single color resource to both border and text.
 */
@Composable
fun StatesBox(
    isConnectNetwork: Boolean,
    painter: Painter,
    text: String
) {
    // Modifier order matters here. The border is outermost and draws over its content. Clip trims
    // the white background to the same 20-unit rounded shape, so the background's corners do not
    // poke past the border. Padding comes last so the icon and text sit inside the card.
    Row(
        modifier = Modifier
            .width(674.convertPxToDpWidth())
            .border(
                width = 4.convertPxToDpWidth(),
                color = colorResource(id = if (isConnectNetwork) R.color.color_43B7FF else R.color.color_C6CFDA),
                shape = RoundedCornerShape(20.convertPxToDpWidth()),
            )
            .clip(shape = RoundedCornerShape(20.convertPxToDpWidth()))
            .background(color = colorResource(id = R.color.white))
            .padding(
                horizontal = 30.convertPxToDpWidth(),
                vertical = 17.convertPxToDpHeight()
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(
                width = 62.convertPxToDpWidth(),
                height = 62.convertPxToDpHeight()
            )
        )

        SpacerWidth(width = 74.convertPxToDpWidth())

        Text(
            text = text,
            style = LocalTextStyle.current.copy(
                color = colorResource(id = if (isConnectNetwork) R.color.color_692E1C else R.color.color_C6CFDA),
                fontSize = 32.convertPxToSpScaled(),
                fontWeight = FontWeight.Bold,
                fontFamily = tmoney
            )
        )
    }
}

/**
 * Renders InitializeScreen once for each state that InitializeUiStateProvider supplies, inside the
 * app theme. Callbacks stay at their no-op defaults, so clicks and lifecycle events do nothing in
 * the preview.
 */
@DevicePreviews
@Composable
fun InitializeScreenPreview(
    @PreviewParameter(provider = InitializeUiStateProvider::class) uiState: InitializeUiState
) {
    WittiLauncherAndroidTheme {
        InitializeScreen(uiState = uiState)
    }
}

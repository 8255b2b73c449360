/*
 * Builds a settings screen of three cards (Wi-Fi, Bluetooth, power saving) from a
 * PreferencesUiState that is collected from PreferencesViewModel. PreferencesRoute is the stateful
 * entry point: it collects the state, runs a Bluetooth permission request while the state asks for
 * one, and hands view-model method references to the stateless PreferencesScreen.
 * PreferencesScreen owns one activity-result launcher that all three cards share. Each card opens
 * a system settings page through it, and onResult is called with the context when that page
 * returns; onResume is handed to the lifecycle helper as well. The private card composables only
 * render the flags they receive and forward clicks as callbacks.
 */
package net.sylavel.witti.launcher.screens.setting.preferences

import android.Manifest
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.button.AppImageTextButton
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.shadow.defaultDropShadow
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.text.highlightText
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.nanumsquare
import net.sylavel.witti.launcher.ui.theme.tmoney
import net.sylavel.witti.launcher.util.permission.permissionHandler

/**
 * Keeps state and permission handling out of PreferencesScreen so the screen can be previewed with
 * a plain uiState. The default argument resolves the view model through Hilt, scoped to the
 * current navigation entry.
 */
@Composable
fun PreferencesRoute(
    model: PreferencesViewModel = hiltViewModel()
) {
    // Captured during composition because the onGranted lambda runs later and needs a Context to
    // pass to bluetoothConnect.
    val context = LocalContext.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Every new
    // uiState value recomposes this route and everything below it.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The permission handler is composed only while showBluetoothPermission is true. Both outcomes
    // first reset the flag, which removes the handler from the next composition. A grant then
    // calls bluetoothConnect; a denial posts a snackbar message instead and connects nothing.
    if (uiState.showBluetoothPermission) {
        permissionHandler(
            permissions = arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT
            ),
            onGranted = {
                model.showBluetoothPermission(false)
                model.bluetoothConnect(context)
            },
            onDenied = {
                model.showBluetoothPermission(false)
                model.showSnackBarMessage("블루 투스 권한 필요 합니다.")
            }
        )
    }

    // Each callback is a method reference, so the screen's parameter types must match the
    // view-model signatures exactly. For example, onResult and onResume both take a Context, and
    // enableNavigationBar takes a Context and a Boolean.
    PreferencesScreen(
        uiState = uiState,
        onResume = model::onResume,
        onResult = model::onResult,
        setPowerSavingMode = model::setPowerSavingMode,
        showSnackBarMessage = model::showSnackBarMessage,
        enableNavigationBar = model::enableNavigationBar
    )
}

/**
 * Every callback defaults to a no-op, so callers such as the preview can pass only uiState. In
 * that case every button renders but nothing happens when it is tapped.
 */
@Composable
fun PreferencesScreen(
    uiState: PreferencesUiState,
    onResume: (Context) -> Unit = {},
    onResult: (Context) -> Unit = {},
    setPowerSavingMode: (Boolean) -> Unit = {},
    showSnackBarMessage: (String) -> Unit = {},
    enableNavigationBar: (Context, Boolean) -> Unit = { _, _ -> }
) {
    val context = LocalContext.current
    // The only launcher on the screen, shared by the Wi-Fi, Bluetooth and display intents. The
    // result callback ignores the result code and data, so any return from a settings page,
    // including a back press, calls onResult with the captured context.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onResult(context)
    }

    // Receives the composition's context so the call matches onResume's (Context) -> Unit
    // signature.
    LifecycleAwareComponent(
        onResume = { onResume(context) }
    )

    // verticalScroll is applied before padding, so the padding is part of the scrolled content and
    // scrolls away with it instead of staying fixed at the edges.
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_F9F9F9))
            .verticalScroll(rememberScrollState())
            .padding(
                top = convertPxToDpHeight(40),
                start = convertPxToDpWidth(96),
                end = convertPxToDpWidth(96)
            )
    ) {
        // 와이파이
        Text(
            "와이파이*",
            Modifier
                .fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_979797),
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.Bold,
                fontFamily = nanumsquare
            ),
        )
        // Launching and enabling the navigation bar happen in the same click. The card text tells
        // the user to come back with the bottom home or back button, and that bar is turned on
        // just as the user leaves for the system Wi-Fi settings.
        WIFIContent(
            wifiConnected = uiState.wifiConnected,
            moveNetwork = {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                launcher.launch(intent)
                enableNavigationBar(context, true)
            }
        )
        // 블루투스
        SpacerHeight(height = convertPxToDpHeight(30))
        // Same title style as the Wi-Fi heading. Keep the three section titles in step when
        // restyling.
        Text(
            "블루투스*",
            Modifier
                .fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_979797),
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.Bold,
                fontFamily = nanumsquare
            ),
        )
        // Bluetooth follows the Wi-Fi pattern: its settings intent goes through the shared
        // launcher, followed by enableNavigationBar(context, true). Permission requests are not
        // started from this card; only uiState.showBluetoothPermission in PreferencesRoute starts
        // them.
        BluetoothContent(
            bluetoothConnected = uiState.bluetoothConnected,
            moveBluetooth = {
                val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                launcher.launch(intent)
                enableNavigationBar(context, true)
            },
        )
        // 절전모드
        SpacerHeight(height = convertPxToDpHeight(30))
        // Third section title, styled the same as the two above.
        Text(
            "절전모드*",
            Modifier
                .fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_979797),
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.Bold,
                fontFamily = nanumsquare
            ),
        )
        // The toggle passes its target Boolean straight to setPowerSavingMode. The time button
        // goes through moveScreenSetting, which checks the current mode first.
        PowerSaving(
            isPowerSavingMode = uiState.isPowerSavingMode,
            powerSavingTime = uiState.powerSavingTime,
            statusChangeButton = setPowerSavingMode,
            moveScreenSetting = {
                if (!uiState.isPowerSavingMode) {
                    // With power saving off, tapping the time button (which then reads "해제") only
                    // shows this snackbar. No intent is launched and the navigation bar stays as
                    // it was.
                    showSnackBarMessage("절전 모드를 ON으로 설정 후 확인해 주세요.")
                } else {
                    // Reached only when isPowerSavingMode is true. The user is sent to the system
                    // display settings, where the screen timeout lives.
                    val intent = Intent(Settings.ACTION_DISPLAY_SETTINGS)
                    launcher.launch(intent)
                    // Same order as the other two cards: the launch comes first, then the
                    // navigation bar is enabled.
                    enableNavigationBar(context, true)
                }
            }
        )
    }
}

/**
 * The modifier order matters. The outer top padding spaces the card from its title.
 * defaultDropShadow comes before clip, so the rounded clip does not cut off its drawing.
 * background comes after clip, so the white fill takes the rounded shape. The inner padding then
 * insets the content.
 */
@Composable
private fun WIFIContent(
    wifiConnected: Boolean,
    moveNetwork: () -> Unit
) {
    Column(
        Modifier
            .padding(
                top = convertPxToDpHeight(10)
            )
            .defaultDropShadow()
            .clip(RoundedCornerShape(convertPxToDpWidth(20)))
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(
                horizontal = convertPxToDpWidth(80),
                vertical = convertPxToDpHeight(35)
            )
    ) {
        // 상단
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative;
            // the status text beside it carries the meaning.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_wifi),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = convertPxToDpWidth(25),
                        height = convertPxToDpWidth(19)
                    )
            )
            SpacerWidth(width = convertPxToDpWidth(16))
            // The status reflects only uiState.wifiConnected. No network name or signal detail is
            // shown.
            Text(
                if (wifiConnected) "연결됨" else "연결된 와이파이가 없습니다.",
                Modifier,
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5D5D5D),
                    fontSize = convertPxToSpScaled(24),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = tmoney
                ),
            )
        }
        // 하단
        SpacerHeight(height = convertPxToDpHeight(12))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // highlight repeats the opening phrase of the text word for word. Edit both together
            // when rewording.
            Text(
                text = highlightText(
                    "네트워크 설정 선택 시, 안드로이드 Wifi 네트워크 설정 메뉴로 이동합니다.\nWifi 설정 화면에서, 화면 하단의 홈 버튼(□) 또는 뒤로가기 버튼(<)을 눌러\n이전 화면으로 돌아갈 수 있습니다.",
                    highlight = "네트워크 설정 선택 시,",
                    highlightColor = colorResource(R.color.color_7543FF)
                ),
                Modifier
                    .padding(
                        start = convertPxToDpWidth(8)
                    ),
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5D5D5D),
                    fontSize = convertPxToSpScaled(22),
                    fontFamily = tmoney
                ),
            )
            SpacerWeight()
            // The button tints the Wi-Fi icon white through imageVectorColor and forwards its
            // click to moveNetwork, which launches the Wi-Fi settings intent.
            AppImageTextButton(
                modifier = Modifier,
                text = "네트워크 설정",
                imageVector = ImageVector.vectorResource(R.drawable.ic_wifi),
                imageVectorColor = colorResource(R.color.white),
                textStyle = LocalTextStyle.current.copy(
                    color = colorResource(R.color.white),
                    fontSize = convertPxToSpScaled(26),
                    fontWeight = FontWeight.W800,
                    fontFamily = nanumsquare,
                    textAlign = TextAlign.Center
                ),
                contentPadding = PaddingValues(
                    horizontal = convertPxToDpWidth(42),
                    vertical = convertPxToDpHeight(10)
                ),
                imageSize = convertPxToDpWidth(25),
                borderRadius = 50.dp,
                backgroundColor = colorResource(R.color.color_7543FF),
                onClick = { moveNetwork() }
            )
        }
    }
}

/**
 * Same card structure and modifier order as WIFIContent. Only the icons, texts and the callback
 * differ, so layout changes usually need to be made in both places.
 */
@Composable
private fun BluetoothContent(
    bluetoothConnected: Boolean,
    moveBluetooth: () -> Unit
) {
    Column(
        Modifier
            .padding(
                top = convertPxToDpHeight(10)
            )
            .defaultDropShadow()
            .clip(RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(
                horizontal = convertPxToDpWidth(80),
                vertical = convertPxToDpHeight(35)
            )
    ) {
        // 상단
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon, like the Wi-Fi one, so it has no content description.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_bluetooth),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = convertPxToDpWidth(25),
                        height = convertPxToDpHeight(19)
                    )
            )
            SpacerWidth(width = convertPxToDpWidth(16))
            // Driven only by uiState.bluetoothConnected. The permission flow in PreferencesRoute
            // does not change this text directly.
            Text(
                text = if (bluetoothConnected) "연결됨" else "연결된 블루투스가 없습니다.",
                modifier = Modifier,
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5D5D5D),
                    fontSize = convertPxToSpScaled(24),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = tmoney
                ),
            )
        }
        // 하단
        SpacerHeight(height = convertPxToDpHeight(12))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // highlight must stay equal to the start of the message, as in the Wi-Fi card.
            Text(
                text = highlightText(
                    "블루투스 설정 선택 시, 안드로이드 Bluetooth 설정 메뉴로 이동합니다.\nBluetooth 설정 화면에서, 화면 하단의 홈 버튼 또는 뒤로가기 버튼을 눌러\n이전 화면으로 돌아갈 수 있습니다.",
                    highlight = "블루투스 설정 선택 시,",
                    highlightColor = colorResource(R.color.color_7543FF)
                ),
                Modifier
                    .padding(
                        start = convertPxToDpWidth(8)
                    ),
                style = LocalTextStyle.current.copy(
                    color = colorResource(R.color.color_5D5D5D),
                    fontSize = convertPxToSpScaled(22),
                    fontFamily = tmoney
                ),
            )
            SpacerWeight()
            // Uses a separate white-drawn Bluetooth drawable instead of a tint parameter. Changing
            // the icon colour therefore means editing the drawable.
            AppImageTextButton(
                modifier = Modifier,
                text = "블루투스 설정",
                imageVector = ImageVector.vectorResource(R.drawable.ic_bluetooth_white),
                textStyle = LocalTextStyle.current.copy(
                    color = colorResource(R.color.white),
                    fontSize = convertPxToSpScaled(26),
                    fontWeight = FontWeight.W800,
                    fontFamily = nanumsquare,
                    textAlign = TextAlign.Center
                ),
                contentPadding = PaddingValues(
                    horizontal = convertPxToDpWidth(42),
                    vertical = convertPxToDpHeight(10)
                ),
                imageSize = convertPxToDpWidth(25),
                borderRadius = 50.dp,
                backgroundColor = colorResource(R.color.color_7543FF),
                onClick = { moveBluetooth() }
            )
        }
    }
}

/**
 * The card's explanatory text is fixed. Only the bottom row depends on isPowerSavingMode, which
 * switches the button label, colours and border, and the toggle image together.
 */
@Composable
private fun PowerSaving(
    isPowerSavingMode: Boolean,
    powerSavingTime: String,
    statusChangeButton: (Boolean) -> Unit,
    moveScreenSetting: () -> Unit
) {
    Column(
        Modifier
            .padding(
                top = convertPxToDpHeight(10)
            )
            .defaultDropShadow()
            .clip(RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(
                horizontal = convertPxToDpWidth(80),
                vertical = convertPxToDpHeight(35)
            )
    ) {
        // 상단
        Text(
            text = "일정 시간 사용 하지 않을 때, 화면을 자동으로 꺼 배터리를 절약할 수 있습니다.\n단, 학습 앱 콘텐츠를 사용하는 동안에는 절전 모드가 구동하지 않습니다.",
            Modifier
                .padding(
                    start = convertPxToDpWidth(8)
                ),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_5D5D5D),
                fontSize = convertPxToSpScaled(22),
                fontFamily = tmoney
            ),
        )
        // 하단
        SpacerHeight(height = convertPxToDpHeight(34))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One flag sets every style choice. When on, the button shows powerSavingTime on a
            // filled accent background with white text and a zero-width border. When off, it shows
            // "해제" on F4F4F4 with grey text and a 2px grey border. powerSavingTime is displayed as
            // given, with no formatting.
            AppTextButton(
                text = if (isPowerSavingMode) powerSavingTime else "해제",
                textStyle = LocalTextStyle.current.copy(
                    color = if (isPowerSavingMode) colorResource(R.color.white)
                    else colorResource(R.color.color_CCCCCC),
                    fontSize = convertPxToSpScaled(26),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = nanumsquare,
                    textAlign = TextAlign.Center
                ),
                borderWidth = if (isPowerSavingMode) convertPxToDpWidth(0)
                else convertPxToDpWidth(2),
                contentPadding = PaddingValues(
                    horizontal = convertPxToDpWidth(45),
                    vertical = convertPxToDpHeight(10)
                ),
                cornerRadius = convertPxToDpWidth(50),
                borderColor = if (isPowerSavingMode) colorResource(R.color.color_7543FF)
                else colorResource(R.color.color_CCCCCC),
                backgroundColor = if (isPowerSavingMode) colorResource(R.color.color_7543FF)
                else colorResource(R.color.color_F4F4F4),
                onClick = { moveScreenSetting() }
            )
            SpacerWeight()
            // The toggle is only an image with a click modifier; no switch state is kept here.
            // Each tap sends the negation of the current flag. For example, with isPowerSavingMode
            // false, toggle_off is drawn and a tap calls statusChangeButton(true). The image
            // changes only after the new state comes back through uiState.
            Image(
                imageVector = if (isPowerSavingMode) ImageVector.vectorResource(R.drawable.toggle_on)
                else ImageVector.vectorResource(R.drawable.toggle_off),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = convertPxToDpWidth(150),
                        height = convertPxToDpHeight(60)
                    )
                    .click(
                        onClick = { statusChangeButton(!isPowerSavingMode) }
                    )
            )
        }
    }
}

/**
 * PreferencesUiStateProvider supplies the states, and one preview is drawn for each state and each
 * device in DevicePreviews. All callbacks keep their no-op defaults, so the launcher and
 * LifecycleAwareComponent run without touching a view model.
 */
@DevicePreviews
@Composable
fun PreferencesScreenPreview(
    @PreviewParameter(PreferencesUiStateProvider::class)
    uiState: PreferencesUiState
) {
    // The preview is wrapped in the app theme. The screen itself reads colours from resources and
    // fonts from the theme package directly.
    WittiLauncherAndroidTheme {
        PreferencesScreen(
            uiState = uiState
        )
    }
}

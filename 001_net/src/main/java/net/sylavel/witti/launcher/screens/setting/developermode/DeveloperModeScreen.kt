/*
 * Renders a scrollable developer settings screen whose toggles and buttons read flags from a
 * DeveloperModeUiState and report taps through callbacks. DeveloperModeRoute collects the view
 * model's state and passes the view model's methods in as those callbacks. DeveloperModeScreen
 * holds no state of its own, so the preview can call it with only a state. Each toggle sends the
 * negation of the current flag, so what is shown changes only after a new state arrives. The
 * kiosk, settings-link and app-removal sections appear only when isSpecial is false, and both
 * settings links are enabled only when both kiosk flags are on.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

import android.app.Activity
import android.content.Context
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.compose.text.highlightText
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.nanumsquare
import net.sylavel.witti.launcher.util.link.OutLink
import net.sylavel.witti.launcher.util.permission.PermissionHandler

/**
 * Connects the Hilt-provided view model to the screen. setDeveloperMode comes from the caller, so
 * the parent hears about the developer toggle at the same time as the view model's setDeveloper
 * does.
 */
@Composable
fun DeveloperModeRoute(
    viewModel: DeveloperModeViewModel = hiltViewModel<DeveloperModeViewModel>(),
    setDeveloperMode: (Boolean) -> Unit,
) {

    // With the default minimum state of STARTED, collection pauses while the lifecycle is below
    // STARTED, and the latest value is picked up again once it returns.
    val uiState: DeveloperModeUiState by viewModel.uiState.collectAsStateWithLifecycle()

    DeveloperModeScreen(
        uiState = uiState,
        setDeveloperMode = setDeveloperMode,
        setDeveloper = viewModel::setDeveloper,
        onResume = viewModel::onResume,
        logout = viewModel::logout,
        setSystemBar = viewModel::setSystemBar,
        setNavigationBarClick = viewModel::setNavigationBarClick,
        deleteApp = viewModel::deleteApp,
        todayMissionSkip = viewModel::todayMissionSkip,
    )
}

/**
 * Every callback defaults to a no-op, so a caller such as the preview can render with a state
 * alone. The callbacks that take a Context receive the composition's LocalContext.
 */
@Composable
fun DeveloperModeScreen(
    uiState: DeveloperModeUiState,

    setDeveloperMode: (Boolean) -> Unit = {},
    setDeveloper: (Boolean) -> Unit = {},
    onResume: (Context) -> Unit = {},
    logout: (Context) -> Unit = {},
    setSystemBar: (Context, Boolean) -> Unit = {_, _ -> },
    setNavigationBarClick: (Context, Boolean) -> Unit = { _, _ -> },
    deleteApp: (Context) -> Unit = {},
    todayMissionSkip: (Boolean) -> Unit = {},
) {
    val context = LocalContext.current
    // This is null when the LocalContext is not itself an Activity. In that case the safe call in
    // the settings shortcut makes that button do nothing.
    val activity = LocalContext.current as? Activity

    // The lambda captures the context read above and hands it to onResume through
    // LifecycleAwareComponent's onResume hook.
    LifecycleAwareComponent(
        onResume = { onResume(context) }
    )

    // Padding comes before verticalScroll, so the 30dp side margins sit outside the scrolling area
    // and do not scroll with the content.
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .padding(horizontal = 30.dp)
            .verticalScroll(rememberScrollState()),
    ) {

        Content(
            title = "개발자 모드"
        )

        // Both calls read uiState.setDeveloperMode before any update lands, so both get the same
        // value. For example, if the flag is false, setDeveloper and setDeveloperMode both receive
        // true.
        OnOffButton(
            title = "개발자 모드 사용",
            enable = uiState.setDeveloperMode,
            statusChangeButton = {
                setDeveloper(!uiState.setDeveloperMode)
                setDeveloperMode(!uiState.setDeveloperMode)
            }
        )

        SpacerHeight(24.dp)
        HorizontalDivider()
        SpacerHeight(24.dp)

        Content(
            title = "로그아웃"
        )
        // The trailing lambda becomes statusChangeButton. The parenthesized part of the title is
        // passed as highlightText, so it is drawn in color_FF4444.
        Button(
            title = "로그아웃 (데이터 초기화)",
            buttonTitle = "로그아웃 하기",
            highlightText = "(데이터 초기화)",
        ) {
            logout(context)
        }

        SpacerHeight(24.dp)
        HorizontalDivider()
        SpacerHeight(24.dp)

        Content(
            title = "오늘의 미션"
        )
        // Only the view model is told about this toggle. Unlike the developer-mode switch, it has
        // no parent callback.
        OnOffButton(
            title = "오늘의 미션 SKIP",
            enable = uiState.todayMissionSkip,
            statusChangeButton = {
                todayMissionSkip(!uiState.todayMissionSkip)
            }
        )


        SpacerHeight(24.dp)
        HorizontalDivider()

        // When isSpecial is true, everything from the kiosk toggles through app deletion is
        // skipped, and the screen ends at the divider after the mission section.
        if (!uiState.isSpecial) {

            SpacerHeight(24.dp)

            Content(
                title = "키오스크 모드",
            )

            // The ON/OFF label follows uiState.enableSystemBar rather than the tap itself, so the
            // switch only flips once the view model publishes the new value.
            OnOffButton(
                title = "시스템 바 보이기",
                enable = uiState.enableSystemBar,
                statusChangeButton = {
                    setSystemBar(context, !uiState.enableSystemBar)
                },
            )

            SpacerHeight(12.dp)

            OnOffButton(
                title = "네비게이션 바 버튼 클릭 가능",
                enable = uiState.enableNavigationButtonClick,
                statusChangeButton = {
                    setNavigationBarClick(context, !uiState.enableNavigationButtonClick)
                },
            )

            SpacerHeight(24.dp)
            HorizontalDivider()
            SpacerHeight(24.dp)

            Content(
                title = "설정 이동 (키오스크 모드를 활성화면 이동이 가능합니다)",
                highlightText = "(키오스크 모드를 활성화면 이동이 가능합니다)"
            )

            // The button is enabled only when enableSystemBar and enableNavigationButtonClick are
            // both true. If either is off, AppTextButton receives enabled = false.
            Button(
                title = "위티박스 설정 바로가기",
                buttonTitle = "설정 이동",
                enable = uiState.enableSystemBar && uiState.enableNavigationButtonClick
            ) {
                // The intent comes from PermissionHandler.intentPermission for this activity. The
                // whole call is skipped when activity is null.
                activity?.startActivity(PermissionHandler.intentPermission(activity))
            }
            SpacerHeight(24.dp)

            Button(
                title = "홈 런처 설정 바로가기",
                buttonTitle = "설정 이동",
                enable = uiState.enableSystemBar && uiState.enableNavigationButtonClick,
            ) {
                // Settings.ACTION_HOME_SETTINGS opens the system screen for choosing the default
                // home app. It is launched through OutLink with the plain context instead of the
                // activity.
                OutLink.openSetting(context, Settings.ACTION_HOME_SETTINGS)
            }
            SpacerHeight(24.dp)
            HorizontalDivider()
            SpacerHeight(24.dp)

            Content(
                title = "앱 삭제 (현재 설치된 이름이 표기됩니다)",
                highlightText = "(현재 설치된 이름이 표기됩니다)"
            )

            // The title joins unityAppName with a suffix, and that same suffix is passed as
            // highlightText, so only the suffix is tinted.
            Button(
                title = uiState.unityAppName + " (유니티)",
                buttonTitle = "삭제",
                highlightText = "(유니티)",
            ) {
                deleteApp(context)
            }
            SpacerHeight(24.dp)
        }
    }
}


/**
 * Draws a section heading in witti_blue_01 with a 16dp gap below it. The title goes through
 * highlightText so that a matching substring can be tinted red.
 */
@Composable
private fun Content(
    title: String,
    highlightText: String = "",
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        val titleText = highlightText(title, highlightText, colorResource(R.color.color_FF4444))
        Text(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .background(colorResource(R.color.white)),
            text = titleText,
            style =
            LocalTextStyle.current.copy(
                color = colorResource(R.color.witti_blue_01),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = nanumsquare,
            ),
        )

        SpacerHeight(16.dp)
    }
}


/**
 * Lays out a title on the left, with SpacerWeight pushing the button to the right edge. enable
 * sets only the ON/OFF label and the background color, popupOkBtn or aram_gray_t1, and is not
 * passed to AppTextButton's enabled parameter.
 */
@Composable
fun OnOffButton(
    title: String,
    enable: Boolean,
    statusChangeButton: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier,
            text = title,
            style =
            LocalTextStyle.current.copy(
                color = colorResource(R.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = nanumsquare,
                textAlign = TextAlign.Center,
            ),
        )

        SpacerWeight()

        AppTextButton(
            modifier = Modifier,
            text = when (enable) {
                true -> "ON"
                false -> "OFF"
            },
            textStyle =
            LocalTextStyle.current.copy(
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            ),
            onClick = { statusChangeButton() },
            backgroundColor =
            when (enable) {
                true -> colorResource(R.color.popupOkBtn)
                false -> colorResource(R.color.aram_gray_t1)
            },
            contentPadding = PaddingValues(12.dp),
            cornerRadius = 12.dp,
        )
    }
}

/**
 * Uses the same layout as OnOffButton, but the label and color are fixed. Here enable is forwarded
 * to AppTextButton's enabled parameter, so it decides whether a tap reaches statusChangeButton.
 */
@Composable
fun Button(
    title: String,
    buttonTitle: String,
    highlightText: String = "",
    enable: Boolean = true,
    statusChangeButton: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val titleText = highlightText(title, highlightText, colorResource(R.color.color_FF4444))
        Text(
            modifier = Modifier,
            text = titleText,
            style =
            LocalTextStyle.current.copy(
                color = colorResource(R.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = nanumsquare,
                textAlign = TextAlign.Center,
            ),
        )
        SpacerWeight()

        AppTextButton(
            modifier = Modifier,
            text = buttonTitle,
            textStyle =
            LocalTextStyle.current.copy(
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            ),
            enabled = enable,
            onClick = { statusChangeButton() },
            backgroundColor = colorResource(R.color.popupOkBtn),
            contentPadding = PaddingValues(12.dp),
            cornerRadius = 12.dp,
        )
    }
}


/**
 * Renders the screen once for each state that DeveloperModeUiStateProvider supplies. Every
 * callback keeps its no-op default, so taps in the preview have no effect.
 */
@DevicePreviews
@Composable
fun DeveloperModePreview(
    @PreviewParameter(DeveloperModeUiStateProvider::class)
    uiState: DeveloperModeUiState
) {
    WittiLauncherAndroidTheme {
        DeveloperModeScreen(uiState)
    }
}

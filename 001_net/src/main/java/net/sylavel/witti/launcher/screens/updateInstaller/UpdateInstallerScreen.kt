/*
 * Shows the download and install progress for an app update, driven by an `UpdateInstallerUiState`
 * that a Hilt-provided `UpdateInstallerViewModel` publishes. `UpdateInstallerRoute` collects that
 * state and passes it, with view-model callbacks, to `UpdateInstallerScreen`. The screen starts
 * `updateApp` for each new url and picks the body from `updateInstallerStatus`: the DOWNLOADING
 * and SUCCESS states show a progress bar, and FAIL shows the retry and Wi-Fi choices. On SUCCESS
 * the screen calls `updateComplete` once and then navigates back. The progress bar is
 * `ProgressWithPercentage`, which animates a custom `RoundedLinearProgressIndicator` until the
 * value reaches exactly 100.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import android.content.Context
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.dialog.message.Negative
import net.sylavel.witti.launcher.dialog.message.Positive
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.text.highlightText
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney
import net.sylavel.witti.launcher.util.KioskUtil
import net.sylavel.witti.launcher.util.link.OutLink

@Composable
fun UpdateInstallerRoute(
    model: UpdateInstallerViewModel = hiltViewModel(),
    back: () -> Unit,
) {
    // Reading `.value` here makes the whole route recompose on every state emission, and
    // collection pauses while the lifecycle is below STARTED.
    val uiState = model.uiState.collectAsStateWithLifecycle().value

    // `onClickSuccess` runs `updateComplete` first and then `back`, so the view model records
    // completion before the screen leaves the back stack.
    UpdateInstallerScreen(
        uiState = uiState,
        updateApp = model::updateApp,
        onClickSuccess = { model.updateComplete().also { back.invoke() } },
        onRetry = model::onRetry
    )
}

@Composable
fun UpdateInstallerScreen(
    uiState: UpdateInstallerUiState,
    updateApp: (context: Context) -> Unit = {},
    onClickSuccess: () -> Unit = {},
    onRetry: (context: Context) -> Unit = {}
) {
    // The composition's context is captured once and reused for both `updateApp` and `onRetry`,
    // because both callbacks need a `Context` but run outside composable scope.
    val context = LocalContext.current
    // The effect is keyed on the url, so `updateApp` runs on first composition and again only when
    // the url changes, not on each progress update. In previews the default no-op lambda makes
    // this inert.
    LaunchedEffect(key1 = uiState.url) {
        updateApp(context)
    }
    Screen(
        modifier = Modifier.fillMaxSize(),
        isVisible = uiState.isVisible,
        isLoading = uiState.isLoading,
        isScreenLock = uiState.isScreenLock,
    ) {
        // Background and title are drawn first, so the status-specific content below layers on top
        // of them.
        Image(
            painter = painterResource(R.drawable.update_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )

        Image(
            imageVector = ImageVector.vectorResource(R.drawable.update_title),
            contentDescription = null,
            modifier = Modifier
                .offset(y = convertPxToDpHeight(104))
                .fillMaxWidth()
                .size(
                    width = convertPxToDpWidth(634),
                    height = convertPxToDpHeight(148)
                )
        )
        // Any status other than DOWNLOADING, SUCCESS or FAIL shows only the background and title
        // images.
        when (uiState.updateInstallerStatus) {
            // SUCCESS keeps the progress content on screen, so the bar stays visible at its final
            // value while completion is handled.
            UpdateInstallerStatus.DOWNLOADING, UpdateInstallerStatus.SUCCESS -> {
                UpdateOrInstallerContent(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    progress = uiState.progress,
                    downloaded = uiState.downloaded,
                    total = uiState.total,
                    childName = uiState.childName
                )
                if (uiState.updateInstallerStatus == UpdateInstallerStatus.SUCCESS) {
                    // The effect is keyed on `Unit`, so it fires once each time the SUCCESS branch
                    // enters composition, not on every recomposition while the status stays
                    // SUCCESS.
                    LaunchedEffect(Unit) {
                        onClickSuccess()
                    }
                }
            }

            UpdateInstallerStatus.FAIL -> {
                // The retry lambda supplies the screen-level context, so `FailContent` never
                // passes its own context to `onRetry`.
                FailContent(onRetry = {
                    onRetry(context)
                })
            }

            else -> {

            }
        }

    }
}

/**
 * Shows the child-name message with `childName` highlighted, and below it the progress bar. The
 * default parameters let it render with empty values.
 */
@Composable
private fun UpdateOrInstallerContent(
    modifier: Modifier,
    progress: Int = 0,
    downloaded: String = "",
    total: String = "",
    childName: String = ""
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = highlightText(
                message = "$childName 님의 연령에 맞는 학습 정보를 불러오고 있습니다.",
                highlight = childName,
                highlightColor = colorResource(id = R.color.color_43B7FF)
            ),
            modifier = Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.color_7A5B29),
                fontSize = convertPxToSpScaled(32),
                fontWeight = FontWeight.Bold,
                fontFamily = tmoney,
                textAlign = TextAlign.Center
            )
        )
        SpacerHeight(height = convertPxToDpHeight(26))
        // Progress arrives as an integer percent and is scaled to a fraction for the bar, while
        // the raw integer is kept for the label. For example, 45 becomes 0.45f and the label "45".
        ProgressWithPercentage(
            modifier = Modifier
                .padding(horizontal = convertPxToDpWidth(200))
                .fillMaxWidth(),
            progress = progress / 100f,
            progressText = "$progress",
            downloaded = downloaded,
            total = total
        )
    }
}

@Composable
private fun SuccessContent(
    modifier: Modifier,
    onClick: () -> Unit = {}
) {
    // Lays out a single completion button with a fixed spacer under it, using hard-coded dp sizes
    // rather than the px conversion helpers used elsewhere.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        AppTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 300.dp),
            text = "업데이트 완료",
            textStyle = LocalTextStyle.current.copy(
                colorResource(id = R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            ),
            contentPadding = PaddingValues(12.dp),
            backgroundColor = colorResource(id = R.color.witti_blue_01),
            cornerRadius = 12.dp,
            onClick = {
                onClick()
            })

        Spacer(modifier = Modifier.height(46.dp))

    }
}

/**
 * Draws its own full-size background and centered column, so in the enclosing box it paints over
 * the update background and title drawn earlier.
 */
@Composable
private fun FailContent(onRetry: () -> Unit = {}) {
    val context = LocalContext.current
    // The result callback runs when the user returns from the launched settings screen. It calls
    // `enableNavigationBar` with false, pairing with the true call made when the button is
    // clicked.
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            KioskUtil.enableNavigationBar(context, false)
        }

    Image(
        painter = painterResource(id = R.drawable.initialize_bg),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(convertPxToDpWidth(32))),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SpacerHeight(height = convertPxToDpHeight(100))

        Text(
            text = "앱 설치에 실패했어요.\n 네트워크 연결을 확인해보세요",
            style = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.color_8B83FF),
                fontSize = convertPxToSpScaled(50),
                fontWeight = FontWeight.SemiBold,
                fontFamily = tmoney,
                textAlign = TextAlign.Center,
                lineHeight = convertPxToSpScaled(70)
            )
        )
        SpacerHeight(height = convertPxToDpHeight(20))

        Image(
            painter = painterResource(id = R.drawable.toast_popup_icon_caution),
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = convertPxToDpWidth(300),
                    height = convertPxToDpHeight(300)
                )
        )


        SpacerHeight(height = convertPxToDpHeight(30))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = convertPxToDpWidth(300)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The settings activity is launched first and the navigation bar is enabled right
            // after, so the bar is available while the user is in Wi-Fi settings until the result
            // callback switches it back.
            Negative(
                text = "네트워크 설정 확인",
                modifier = Modifier.weight(1f),
                onClick = {
                    OutLink.intentSetting(
                        Settings.ACTION_WIFI_SETTINGS,
                        launcher = launcher
                    )
                    KioskUtil.enableNavigationBar(context, true)
                }
            )
            SpacerWidth(width = convertPxToDpWidth(20))

            // Retry goes straight to the caller's lambda, which passes the screen context to the
            // view model's `onRetry`.
            Positive(
                text = "다시 시도",
                modifier = Modifier.weight(1f),
                onClick = {
                    onRetry()
                }
            )
        }

        SpacerHeight(height = convertPxToDpHeight(20))
    }
}

/**
 * Expects `progress` as a fraction from 0 to 1. `progressText` and the downloaded/total strings
 * are shown as given, in the form "45% (downloaded/total)".
 */
@Composable
fun ProgressWithPercentage(
    modifier: Modifier = Modifier,
    progress: Float,
    progressText: String,
    downloaded: String,
    total: String
) {
    // Each new target starts a 500 ms tween from the current animated value, so jumps between
    // updates slide smoothly instead of snapping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(
            durationMillis = 500,
        )
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The exact float comparison works because a percent of 100 divided by 100f yields exactly
        // 1f. At that point the Material3 indicator is called without a progress value, which
        // makes it indeterminate.
        if (progress == 1f) {
            LinearProgressIndicator(
                modifier = Modifier
                    .clip(RoundedCornerShape(convertPxToDpWidth(50)))
                    .fillMaxWidth()
                    .height(convertPxToDpHeight(36)),
                color = colorResource(id = R.color.color_43B7FF),
                trackColor = colorResource(id = R.color.color_7A5B29)
            )

        } else {
            // The animated value, not the raw `progress`, is drawn, so the bar lags behind the
            // target by up to the tween duration.
            RoundedLinearProgressIndicator(
                progress = animatedProgress,
                modifier = Modifier.height(convertPxToDpHeight(36)),
                color = colorResource(id = R.color.color_43B7FF),
                backgroundColor = colorResource(id = R.color.color_7A5B29),
                cornerRadius = 50.dp // 모서리 둥근 정도 조절
            )
        }


        Spacer(modifier = Modifier.height(convertPxToDpHeight(12)))

        // With End arrangement, the percent and byte-count labels sit at the right edge under the
        // bar.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier,
                text = "$progressText%",
                style = LocalTextStyle.current.copy(
                    color = colorResource(id = R.color.color_7A5B29),
                    fontSize = convertPxToSpScaled(26),
                    fontWeight = FontWeight.Bold,
                    fontFamily = tmoney,
                    textAlign = TextAlign.Center,
                )
            )
            SpacerWidth(width = convertPxToDpWidth(10))
            Text(
                modifier = Modifier,
                text = "($downloaded/$total)",
                style = LocalTextStyle.current.copy(
                    color = colorResource(id = R.color.color_7A5B29),
                    fontSize = convertPxToSpScaled(26),
                    fontWeight = FontWeight.Bold,
                    fontFamily = tmoney,
                    textAlign = TextAlign.Center,
                )
            )
        }

        Spacer(modifier = Modifier.height(convertPxToDpHeight(46)))
    }

}

/**
 * Preview states come from `UpdateInstallerUiStateProvider`. The callbacks keep their no-op
 * defaults, so the effects on url and SUCCESS run without side effects.
 */
@DevicePreviews
@Composable
fun UpdateInstallerScreenPreview(
    @PreviewParameter(UpdateInstallerUiStateProvider::class) uiState: UpdateInstallerUiState
) = WittiLauncherAndroidTheme {
    UpdateInstallerScreen(uiState = uiState)
}

/**
 * The track is the clipped background of the Canvas, and the fill is a rounded rect starting at
 * the left edge whose width is the track width times `progress`. For example, a 600 px track at
 * 0.45 fills 270 px.
 */
@Composable
fun RoundedLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = Color.Blue,
    backgroundColor: Color = Color.LightGray,
    cornerRadius: Dp = 8.dp
) {
    val density = LocalDensity.current
    // The radius is converted to pixels with the current density so that the Canvas round rect
    // matches the dp-based clip shape on the track.
    val cornerRadiusPx = with(density) { cornerRadius.toPx() }

    Canvas(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor)
            .height(convertPxToDpHeight(8))
            .fillMaxWidth()
    ) {
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(
                width = size.width * progress,
                height = size.height
            ),
            cornerRadius = CornerRadius(cornerRadiusPx)
        )
    }
}

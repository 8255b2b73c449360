/*
 * Shows a child-selection screen after login. The route collects state from a Hilt-provided view
 * model and passes it, with callbacks, to a stateless screen. That screen draws a background, a
 * decorative image, an outlined title, a fixed-height scrollable child list with its own
 * scrollbar, a confirm button and a footer note. Child taps go to the view model, and its updated
 * selectedChild returns through uiState to redraw the checkmarks. Entries without a childId become
 * empty dashed placeholders. Every size is a pixel value passed through the convertPxTo helpers.
 */
package net.sylavel.witti.launcher.screens.loginresult

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.data.user.ChildInfo
import net.sylavel.witti.launcher.ui.compose.border.dashedBorder
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.scrollbar.AnimatedVerticalScrollbar
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney
import net.sylavel.witti.launcher.R

@Composable
fun LoginResultRoute(
    model: LoginResultViewModel = hiltViewModel(),
    moveHome: () -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // screen stops taking updates when it is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The view model calls are wrapped in lambdas so LoginResultScreen only sees plain function
    // types and can run without a view model, as the preview does.
    LoginResultScreen(
        uiState = uiState,
        onResume = { model.onResume() },
        moveHome = moveHome,
        onClickChild = { model.onClickChild(it) }
    )
}

/**
 * Every callback defaults to a no-op, which lets the preview at the end of the file pass only
 * uiState.
 */
@Composable
fun LoginResultScreen(
    uiState: LoginResultUiState,
    moveHome: () -> Unit = {},
    onResume: () -> Unit = {},
    onClickChild: (ChildInfo) -> Unit = {}
) {
    // Resume events from LifecycleAwareComponent go to onResume, which the route maps to
    // model.onResume().
    LifecycleAwareComponent(onResume = { onResume() }) // 생명주기

    // The background is drawn before Screen, so Screen's content paints over it. FillWidth scales
    // the image to the screen width, so its height follows the aspect ratio rather than the screen
    // height.
    Image(
        painter = painterResource(id = R.drawable.login_result_bg),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth
    )

    Screen(
        modifier = Modifier.fillMaxSize(),
        isLoading = uiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        isScreenLock = uiState.isScreenLock
    ) {
        // offset moves only where the image is drawn, not its measured place, so it can overlap
        // other content without pushing it aside.
        Image(
            painter = painterResource(id = R.drawable.whale),
            contentDescription = null,
            modifier = Modifier
                .size(width = convertPxToDpWidth(360), height = convertPxToDpHeight(459))
                .offset(x = convertPxToDpWidth(220), y = convertPxToDpHeight(370))
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SpacerHeight(height = convertPxToDpHeight(223))
            // Outlined title: stroke layer underneath, white fill on top
            Box {
                // A Stroke is centred on the glyph outline and its width is in pixels. The white
                // fill drawn next covers the inner half, leaving about a 4px outline. Both texts
                // must keep the same string, size and font, or the outline will not line up.
                Text(
                    text = "오늘의 학습 주인공을 선택해 주세요.",
                    style = TextStyle(
                        color = colorResource(id = R.color.color_006FB3),
                        fontSize = convertPxToSpScaled(54),
                        fontWeight = FontWeight.Bold,
                        fontFamily = tmoney,
                        drawStyle = Stroke(width = 8f)
                    )
                )
                Text(
                    text = "오늘의 학습 주인공을 선택해 주세요.",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = convertPxToSpScaled(54),
                        fontWeight = FontWeight.Bold,
                        fontFamily = tmoney
                    )
                )
            }
            SpacerHeight(height = convertPxToDpHeight(62))

            // This one scroll state is shared by the list and the scrollbar, so the thumb follows
            // the list's position.
            val scrollState = rememberScrollState()
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SpacerWidth(width = convertPxToDpWidth(37))
                // 자녀
                Column(
                    modifier = Modifier
                        .height(height = convertPxToDpHeight(450))
                        .verticalScroll(state = scrollState),
                    verticalArrangement = Arrangement.spacedBy(convertPxToDpHeight(15)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Rows keep the order of childList. An entry with a null childId becomes a
                    // placeholder with no click handler, so it can never be selected.
                    uiState.childList.forEach {
                        if (it.childId != null) {
                            ChildItem(
                                child = it,
                                selectedChild = uiState.selectedChild,
                                onClickChild = onClickChild
                            )
                        } else {
                            EmptyChildItem()
                        }
                    }
                }
                SpacerWidth(width = convertPxToDpWidth(16))
                // The scrollbar gets the same height as the list so its track matches the list's
                // visible area.
                AnimatedVerticalScrollbar(
                    modifier = Modifier.height(height = convertPxToDpHeight(450)),
                    scrollState = scrollState,
                    painter = painterResource(id = R.drawable.btn_scroll_dot),
                    thumbHeight = convertPxToDpHeight(172),
                    thumbWidth = convertPxToDpWidth(27)
                )
            }

            SpacerHeight(height = convertPxToDpHeight(83))
            // isOn is true only when selectedChild has a non-null childId. onClick is moveHome
            // either way, so any blocking while isOn is false depends on AppTextButton.
            StartButton(
                isOn = uiState.selectedChild.childId != null,
                onClick = moveHome
            )

            SpacerHeight(height = convertPxToDpHeight(27))

            Text(
                text = "학습 주인공은 홈페이지에서 추가 및 관리할 수 있습니다.",
                style = TextStyle(
                    color = colorResource(id = R.color.color_006FB3),
                    fontFamily = tmoney,
                    fontWeight = FontWeight(400),
                    fontSize = convertPxToSpScaled(28),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

// 자녀 아이템
@Composable
private fun ChildItem(
    child: ChildInfo,
    selectedChild: ChildInfo,
    onClickChild: (ChildInfo) -> Unit
) {
    // Selection is decided by ChildInfo's equals against the whole selectedChild, not by comparing
    // childId alone.
    val isSelected = child == selectedChild
    // click comes before clip, so the clickable area is the full rectangle. background comes after
    // clip, so the fill is rounded. padding comes last, so it sits inside the coloured area.
    Row(
        modifier = Modifier
            .width(width = convertPxToDpWidth(678))
            .click { onClickChild(child) }
            .clip(RoundedCornerShape(convertPxToDpWidth(28)))
            .background(
                if (isSelected) colorResource(id = R.color.color_FFFCB2) else colorResource(id = R.color.white)
            )
            .padding(
                horizontal = convertPxToDpWidth(41),
                vertical = convertPxToDpHeight(27)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null name shows as empty text, but the row still shows its check image and can still
        // be clicked.
        Text(
            text = child.childNm ?: "",
            modifier = Modifier,
            style = LocalTextStyle.current.copy(
                color = colorResource(id = R.color.color_323A41),
                fontSize = convertPxToSpScaled(42),
                fontWeight = FontWeight.Bold,
                fontFamily = tmoney,
                textAlign = TextAlign.Center
            )
        )

        Image(
            painter = painterResource(id = if(isSelected) R.drawable.btn_check_on else R.drawable.btn_check_off),
            contentDescription = null,
            modifier = Modifier.size(width = convertPxToDpWidth(82), height = convertPxToDpHeight(77))
        )
    }
}

// 빈 자녀 아이템
@Composable
private fun EmptyChildItem(
) {
    // The placeholder uses the same width and corner radius as ChildItem so rows line up. Its
    // height is fixed at 133px, while ChildItem sizes to its content. It has no children, so its
    // padding changes nothing visible.
    Box(
        modifier = Modifier
            .width(width = convertPxToDpWidth(678))
            .height(height = convertPxToDpHeight(133))
            .clip(RoundedCornerShape(convertPxToDpWidth(28)))
            .dashedBorder(
                strokeWidth = 4.dp,
                color = colorResource(id = R.color.white),
                cornerRadius = convertPxToDpWidth(28),
                dashLength = 7.dp,
                gapLength = 6.dp
            )
            .padding(
                horizontal = convertPxToDpWidth(41),
                vertical = convertPxToDpHeight(27)
            ),
    )
}

@Composable
private fun StartButton(isOn: Boolean, onClick: () -> Unit) {
    // The first five arguments are positional and their meaning is defined by AppTextButton. The
    // trailing lambda just forwards to onClick.
    AppTextButton(
        Modifier,
        isOn,
        true,
        "확인",
        LocalTextStyle.current.copy(
            color = colorResource(id = R.color.white),
            fontSize = convertPxToSpScaled(36),
            fontWeight = FontWeight.Bold,
            fontFamily = tmoney,
            textAlign = TextAlign.Center
        ),
        backgroundColor = colorResource(id = R.color.color_8B83FF),
        contentPadding = PaddingValues(horizontal = convertPxToDpWidth(112), vertical = convertPxToDpHeight(27)),
        cornerRadius = convertPxToDpWidth(40)
    ) {
        onClick()
    }
}

/**
 * The preview renders one copy of the screen for each state that LoginResultUiStateProvider
 * supplies.
 */
@DevicePreviews
@Composable
fun LoginResultScreenPreview(
    @PreviewParameter(LoginResultUiStateProvider::class) uiState: LoginResultUiState
) {
    WittiLauncherAndroidTheme {
        LoginResultScreen(uiState)
    }
}

/*
 * Shows a settings screen on which the user picks one child from a list and sees which child is
 * currently selected. ClassSettingRoute gets the view model from Hilt and collects its uiState. It
 * passes that state to the stateless ClassSettingScreen, along with the view model's onResume and
 * onClickChild handlers. The screen lays out a white rounded card with a header, a fixed hint line
 * and a scrollable list of ChildItem rows beside a scrollbar. Each row compares itself with
 * uiState.selectedChild to choose its colours and icon, and reports taps back through
 * onClickChild.
 */
package net.sylavel.witti.launcher.screens.setting.classsetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.data.user.ChildInfo
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.lifecycle.LifecycleAwareComponent
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.screen.Screen
import net.sylavel.witti.launcher.ui.compose.scrollbar.AnimatedVerticalScrollbar
import net.sylavel.witti.launcher.ui.compose.shadow.defaultDropShadow
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * Connects the view model to the screen: it is the only place here that reads
 * ClassSettingViewModel, so ClassSettingScreen stays free of Hilt and can be previewed with plain
 * state.
 */
@Composable
fun ClassSettingRoute(
    model: ClassSettingViewModel = hiltViewModel()
) {
    // Because of the `by` delegate, each new uiState value triggers recomposition, and collection
    // follows the host lifecycle instead of running while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Method references are passed, so the screen only sees function types and never holds the
    // view model itself.
    ClassSettingScreen(
        uiState = uiState,
        onResume = model::onResume,
        onClickChild = model::onClickChild,
    )
}

/**
 * Renders purely from uiState; the no-op defaults for onResume and onClickChild are what let
 * ClassSettingPreview call it with only a state.
 */
@Composable
fun ClassSettingScreen(
    uiState: ClassSettingUiState,
    onResume: () -> Unit = {},
    onClickChild: (ChildInfo) -> Unit = { _ -> },
) {
    // onResume is handed to LifecycleAwareComponent instead of being called in the composable
    // body, where it would run again on every recomposition.
    LifecycleAwareComponent(onResume = onResume)
    // Screen gets the loading, refreshing and lock flags straight from uiState; the content lambda
    // below is the normal layout.
    Screen(
        modifier = Modifier.fillMaxSize(),
        isLoading = uiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        isScreenLock = uiState.isScreenLock,
    ) {
        // One remembered scroll state is shared by the list column and AnimatedVerticalScrollbar,
        // so the thumb tracks the list; remember keeps the position across recompositions.
        val scrollState = rememberScrollState()

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.color_F9F9F9)),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters here: padding comes first, so shadow, clip and background
            // apply only to the inset card; clip comes before background, so the white fill gets
            // the 20px rounded corners.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = convertPxToDpWidth(96),
                        top = convertPxToDpHeight(87),
                        end = convertPxToDpWidth(126),
                        bottom = convertPxToDpHeight(87)
                    )
                    .defaultDropShadow()
                    .clip(RoundedCornerShape(convertPxToDpWidth(20)))
                    .background(colorResource(id = R.color.white)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Background comes before padding, so the tinted band covers the 60px padding
                // around parentNm; that makes the header a full-width coloured strip.
                Text(
                    modifier = Modifier
                        .background(colorResource(id = R.color.color_E5EDF9))
                        .padding(
                            horizontal = convertPxToDpWidth(60),
                            vertical = convertPxToDpHeight(60),
                        )
                        .fillMaxWidth(),
                    text = uiState.parentNm,
                    style = LocalTextStyle.current.copy(
                        color = colorResource(id = R.color.color_007ECC),
                        fontSize = convertPxToSpScaled(40),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.Center,
                        lineHeight = convertPxToSpScaled(40),
                    )
                )

                SpacerHeight(height = convertPxToDpHeight(40))

                // Its 110px horizontal inset matches the list column's 110px start padding and the
                // scrollbar's 110px end padding, so the hint lines up with the list below.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = convertPxToDpWidth(110)),
                    text = "학습 주인공의 추가 및 관리는 위티버스 홈페이지> 회원 정보에서 가능합니다.",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(id = R.color.color_979797),
                        fontSize = convertPxToSpScaled(22),
                        fontFamily = tmoney,
                    )
                )

                SpacerHeight(height = convertPxToDpHeight(12))

                // The list takes weight 1f and the scrollbar keeps its own width at the right
                // edge; the bottom padding keeps the last row off the card's rounded corner.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = convertPxToDpHeight(30)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight is applied first, then padding, then verticalScroll, so the 110px
                    // start inset stays fixed while the rows scroll inside it; the 24px spacedBy
                    // gap separates the rows.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = convertPxToDpWidth(110),
                            )
                            .verticalScroll(scrollState),
                        verticalArrangement = Arrangement.spacedBy(convertPxToDpHeight(24)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Each row gets the same selectedChild and decides for itself whether it
                        // is checked; an empty childList leaves the column blank with nothing to
                        // scroll.
                        uiState.childList.forEach { child ->
                            ChildItem(
                                child = child,
                                selectedChild = uiState.selectedChild,
                                onClickChild = onClickChild,
                            )
                        }
                    }

                    // This is driven by the same scrollState as the list; the 30px start gap
                    // separates it from the rows, and the 110px end mirrors the list's start
                    // inset.
                    AnimatedVerticalScrollbar(
                        modifier = Modifier.padding(
                            start = convertPxToDpWidth(30), end = convertPxToDpWidth(110)
                        ),
                        scrollState = scrollState,
                        thumbColor = colorResource(id = R.color.white),
                        trackColor = colorResource(id = R.color.color_A3A3A3),
                        thumbHeight = convertPxToDpHeight(190),
                        thumbWidth = convertPxToDpWidth(10),
                        thumbShape = RoundedCornerShape(0.dp),
                        railShape = RoundedCornerShape(0.dp)
                    )
                }
            }
        }
    }
}

/**
 * One selectable row; the whole padded area reacts to taps and forwards the tapped ChildInfo
 * unchanged.
 */
@Composable
private fun ChildItem(
    modifier: Modifier = Modifier,
    child: ChildInfo,
    selectedChild: ChildInfo?,
    onClickChild: (ChildInfo) -> Unit,
) {
    // Selection is decided by ChildInfo equality; a null selectedChild marks no row as checked, so
    // every row is drawn in the grey style.
    val isChecked = child == selectedChild

    // clip comes before background and click, so both the fill and the touch feedback follow the
    // 16px rounded shape; click comes before padding, so taps on the padding count too.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(convertPxToDpWidth(16)))
            .background(
                if (isChecked) colorResource(id = R.color.color_E7E5FF)
                else colorResource(id = R.color.color_F3F3F3)
            )
            .click {
                onClickChild(child)
            }
            .padding(
                horizontal = convertPxToDpWidth(40),
                vertical = convertPxToDpHeight(36)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null childNm shows as empty text rather than failing.
        Text(
            text = child.childNm ?: "",
            style = LocalTextStyle.current.copy(
                color = if (isChecked) colorResource(id = R.color.color_5D5D5D)
                else colorResource(id = R.color.color_CCCCCC),
                fontSize = convertPxToSpScaled(36),
                fontWeight = FontWeight.SemiBold,
                fontFamily = tmoney,
            )
        )

        // Takes up the leftover row width, pushing the check icon to the right edge whatever the
        // name's length.
        SpacerWeight()

        // Both the icon and the text colour switch on isChecked, so the checked and unchecked
        // looks always change together.
        Image(
            imageVector = ImageVector.vectorResource(
                id = if (isChecked) R.drawable.btn_check_blue else R.drawable.btn_check_gray
            ),
            contentDescription = null,
            modifier = Modifier.size(convertPxToDpWidth(62))
        )
    }
}

/**
 * Renders the screen once for each state from ClassSettingUiStateProvider, inside the app theme,
 * without a view model.
 */
@DevicePreviews
@Composable
fun ClassSettingPreview(
    @PreviewParameter(ClassSettingUiStateProvider::class) uiState: ClassSettingUiState
) {
    WittiLauncherAndroidTheme {
        ClassSettingScreen(
            uiState = uiState
        )
    }
}

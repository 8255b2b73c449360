/*
 * Builds the customer-service settings page in Jetpack Compose. CustomerServiceRoute gets
 * CustomerServiceViewModel through Hilt, collects its uiState flow and hands the current value to
 * CustomerServiceScreen. CustomerServiceScreen lays out a scrollable column with a grey heading
 * and a white rounded card. The card holds an image, a vertical divider and a column of
 * contact-hours text. CustomerPreview renders the same screen inside the app theme, using states
 * supplied by CustomerServiceUiStateProvider.
 */
package net.sylavel.witti.launcher.screens.setting.customerservice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.shadow.defaultDropShadow
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.WittiLauncherAndroidTheme
import net.sylavel.witti.launcher.ui.theme.nanumsquare

/**
 * Entry point for navigation: it resolves the view model and forwards state, while the layout
 * itself lives in CustomerServiceScreen, so the screen can be previewed without Hilt.
 */
@Composable
internal fun CustomerServiceRoute(
    viewModel: CustomerServiceViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new emission recomposes the screen with the latest state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    CustomerServiceScreen(
        uiState = uiState
    )
}

/**
 * Stateless screen that takes the state as a parameter, so the route and the preview can both
 * drive it.
 */
@Composable
fun CustomerServiceScreen(
    uiState: CustomerServiceUiState
) {
    // Modifier order matters here: verticalScroll comes before padding, so the padding scrolls
    // with the content, and background comes before padding, so the grey also fills the padded
    // margins. Sizes are integer values passed through the convertPx helpers rather than given
    // directly in dp or sp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(R.color.color_F9F9F9))
            .padding(
                start = convertPxToDpWidth(96),
                top = convertPxToDpHeight(40),
                end = convertPxToDpWidth(96),
                bottom = convertPxToDpHeight(126)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Section heading above the card, drawn in grey at the same converted size 28 used by the
        // smaller body lines.
        Text(
            text = "고객센터*",
            modifier = Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_979797),
                fontSize = convertPxToSpScaled(28),
                fontWeight = FontWeight.Bold,
                fontFamily = nanumsquare
            )
        )

        // The top padding is applied before the shadow and clip, so the 32-unit gap sits outside
        // the card. The white background follows the rounded clip, so its corners are rounded too.
        // The final padding comes after the background, so it insets the content inside the white
        // area.
        Column(
            modifier = Modifier
                .padding(top = convertPxToDpHeight(32))
                .defaultDropShadow()
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth()
                .background(colorResource(R.color.white))
                .padding(
                    horizontal = convertPxToDpWidth(110),
                    vertical = convertPxToDpHeight(211)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The intrinsic height gives the divider's fill-height a bound inside the scrolled
            // column, so it spans the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The image has a fixed converted size, so it keeps its width whatever the card
                // width, and the text column absorbs any change.
                Image(
                    painter = painterResource(R.drawable.image_pero),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            width = convertPxToDpWidth(375),
                            height = convertPxToDpHeight(425)
                        )
                )

                // The gaps on either side of the divider are unequal, 144 before and 160 after, so
                // the divider does not sit centred between the image and the text.
                SpacerWidth(width = convertPxToDpWidth(144))

                // No height is given, so the divider fills the row height bounded by the
                // intrinsic-height row above.
                VerticalDivider(
                    color = colorResource(R.color.color_ADADAD)
                )

                SpacerWidth(width = convertPxToDpWidth(160))

                // weight(1f) gives this column all the row width left after the image, both
                // spacers and the divider, so the full-width text inside wraps within that
                // remainder.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The small top spacer pushes the text block slightly below the image's top
                    // edge, because the row aligns its children to the top.
                    SpacerHeight(height = convertPxToDpHeight(15))

                    // The explicit newline forces a two-line break regardless of the available
                    // width.
                    Text(
                        text = "문의 사항이 있으시면,\n고객센터로 문의해 주세요.",
                        modifier = Modifier.fillMaxWidth(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.color_472F61),
                            fontSize = convertPxToSpScaled(28),
                            fontWeight = FontWeight.Bold,
                            fontFamily = nanumsquare,
                            lineHeight = convertPxToSpScaled(36)
                        )
                    )

                    SpacerHeight(height = convertPxToDpHeight(32))

                    // Label for the number below, drawn ExtraBold at size 36, larger than the body
                    // lines.
                    Text(
                        text = "고객센터",
                        modifier = Modifier.fillMaxWidth(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.color_472F61),
                            fontSize = convertPxToSpScaled(36),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = nanumsquare,
                            lineHeight = convertPxToSpScaled(36)
                        )
                    )

                    SpacerHeight(height = convertPxToDpHeight(20))

                    // The largest text on the page at converted size 64, while its line height is
                    // set the same as the other lines.
                    Text(
                        text = "0000-0000",
                        modifier = Modifier.fillMaxWidth(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.color_472F61),
                            fontSize = convertPxToSpScaled(64),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = nanumsquare,
                            lineHeight = convertPxToSpScaled(36)
                        )
                    )

                    SpacerHeight(height = convertPxToDpHeight(12))

                    // Letter spacing is given directly in sp instead of through the converter, so
                    // it does not scale with the converted font size. The next line uses the same
                    // style.
                    Text(
                        text = "평일 09:30 ~ 18:30 (주말, 공휴일 제외)",
                        modifier = Modifier.fillMaxWidth(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.color_856DA0),
                            fontSize = convertPxToSpScaled(28),
                            fontWeight = FontWeight.Bold,
                            fontFamily = nanumsquare,
                            letterSpacing = (-0.5).sp,
                            lineHeight = convertPxToSpScaled(36)
                        )
                    )

                    SpacerHeight(height = convertPxToDpHeight(12))

                    Text(
                        text = "점심시간 12:30 ~ 13:30",
                        modifier = Modifier.fillMaxWidth(),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.color_856DA0),
                            fontSize = convertPxToSpScaled(28),
                            fontWeight = FontWeight.Bold,
                            fontFamily = nanumsquare,
                            letterSpacing = (-0.5).sp,
                            lineHeight = convertPxToSpScaled(36)
                        )
                    )
                }
            }
        }
    }
}


@DevicePreviews
@Composable
fun CustomerPreview(
    @PreviewParameter(CustomerServiceUiStateProvider::class) uiState: CustomerServiceUiState
) {
    // The theme wrapper gives the screen the same theme as the app, because LocalTextStyle.current
    // in the screen is read from whatever theme is in effect.
    WittiLauncherAndroidTheme {
        CustomerServiceScreen(
            uiState = uiState
        )
    }
}

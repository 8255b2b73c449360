/*
 * Draws a menu icon that opens an anchored dropdown of navigation rows, where each row calls its
 * caller-supplied lambda and then closes the menu. Open or closed is held in one remembered
 * boolean. Tapping the icon sets it true, and dismissing the menu or choosing a row sets it false.
 * The third row and its divider are composed only when partnerType equals PartnerType.SA.type.
 * Sizes are written as pixel numbers and passed through the convertPxTo helpers rather than given
 * as fixed dp values.
 */
package net.sylavel.witti.launcher.ui.compose.dropdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.data.user.PartnerType
import net.sylavel.witti.launcher.ui.compose.click.click
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.theme.tmoney
import net.sylavel.wittilauncher.ui.compose.click.throttleClickable

/**
 * The three lambdas are invoked only from row taps, never during composition. partnerType is
 * compared as a plain string against PartnerType.SA.type, so any other value hides the third row.
 */
@Composable
fun MenuButtonWithDropdown(
    moveAppDrawer: () -> Unit,
    moveReport: () -> Unit,
    moveSalesKit: () -> Unit,
    partnerType: String
) {
    // remember keeps the flag across recompositions, and each call site holds its own flag, so two
    // menus placed on one screen never share open state.
    var expanded by remember { mutableStateOf(false) }

    // This Box is the anchor for the popup, because DropdownMenu positions itself relative to its
    // parent layout. Moving the menu out of the Box would change where it appears.
    Box(
        modifier = Modifier
    ) {

        // The icon only opens the menu and never toggles it closed. Closing happens through
        // onDismissRequest or a row tap.
        Image(
            painter = painterResource(R.drawable.btn_munu),
            contentDescription = "메뉴",
            modifier = Modifier.size(convertPxToDpWidth(80)).throttleClickable { expanded = true })

        // The offset shifts the popup 10dp down from its default position. Because shadowElevation
        // is zero, the gradient border is the only cue marking the edge of the container.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .width(convertPxToDpWidth(400)),
            offset = DpOffset(0.dp, 10.dp),
            shape = RoundedCornerShape(convertPxToDpWidth(28)),
            containerColor = colorResource(R.color.white_alpha_90),
            shadowElevation = 0.dp,       // 그림자 제거 (테두리 따라가는 그림자 줄임)
            border = BorderStroke(
                width = 1.dp,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(R.color.black_alpha_8),
                        Color.Transparent
                    ),
                    startY = with(LocalDensity.current) { 8.dp.toPx() },
                    endY = with(LocalDensity.current) { 8.dp.toPx() }
                )
            )
        ) {

            // The navigation callback runs before the flag is reset, so the menu closes within the
            // same click handler. Because padding comes after click in the modifier chain, the
            // padded area is part of the tap target as well.
            Row(
                modifier = Modifier
                    .click {
                        moveAppDrawer()
                        expanded = false
                    }
                    .padding(start = convertPxToDpWidth(48), top = convertPxToDpHeight(28), end = convertPxToDpWidth(62), bottom = convertPxToDpHeight(28)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_app_drawer),
                    contentDescription = null,
                    modifier = Modifier
                        .size(convertPxToDpWidth(60))
                )

                // weight(1f) gives the label all the row width left after the icon, and
                // TextAlign.End pushes the text to the right edge. This leaves SpaceBetween no
                // spare space to distribute.
                Text(
                    text = "앱 관리",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5F5F5F),
                        fontSize = convertPxToSpScaled(28),
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.End
                    ),
                    modifier = Modifier.weight(1f),
                )
            }

            // This divider separates the first two rows and is inset by the converted 16 on each
            // side, so it stops short of the rounded container edges.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = convertPxToDpWidth(16)),
                thickness = 1.dp,
                color = colorResource(R.color.color_CDCDCD)
            )

            // This row uses the same layout as the first one, but its top padding is 40 instead of
            // 28, which places its content further below the divider.
            Row(
                modifier = Modifier
                    .click {
                        moveReport()
                        expanded = false
                    }
                    .padding(start = convertPxToDpWidth(48), top = convertPxToDpHeight(40), end = convertPxToDpWidth(62), bottom = convertPxToDpHeight(28)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_report),
                    contentDescription = null,
                    modifier = Modifier
                        .size(convertPxToDpWidth(60))
                )

                Text(
                    text = "학습 리포트",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.color_5F5F5F),
                        fontSize = convertPxToSpScaled(28),
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = tmoney,
                        textAlign = TextAlign.End
                    ),
                    modifier = Modifier.weight(1f),
                )

            }

            // The divider and the row are both inside this check, so a hidden sales row leaves no
            // stray divider under the report row.
            if(partnerType == PartnerType.SA.type) {

                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = convertPxToDpWidth(16)),
                    thickness = 1.dp,
                    color = colorResource(R.color.color_CDCDCD)
                )

                Row(
                    modifier = Modifier
                        .click {
                            // Like the other rows, this one calls the navigation lambda first and
                            // then clears the flag, so the menu is closed even when the callback
                            // moves to another screen.
                            moveSalesKit()

                            expanded = false
                        }
                        .padding(start = convertPxToDpWidth(48), top = convertPxToDpHeight(40), end = convertPxToDpWidth(62), bottom = convertPxToDpHeight(28)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(R.drawable.sales),
                        contentDescription = null,
                        modifier = Modifier
                            .size(convertPxToDpWidth(60))
                    )

                    // This is the only label coloured color_FF4444; the other two use color_5F5F5F
                    // with otherwise identical text styling.
                    Text(
                        text = "세일즈킷",
                        style = LocalTextStyle.current.copy(
                            color = colorResource(R.color.color_FF4444),
                            fontSize = convertPxToSpScaled(28),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = tmoney,
                            textAlign = TextAlign.End
                        ),
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.dropdown.MenuButtonWithDropdown
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.tmoney
import net.sylavel.wittilauncher.ui.compose.click.throttleClickable

/**
 * moveScreen defaults to a no-op, so the settings and menu taps do nothing unless a caller
 * supplies it.
 */
@Composable
private fun SettingContent(
    partnerType: String,
    batteryLevel: Int,
    batteryPlug: Boolean,
    moveScreen: (HomSafeNumberDialogType) -> Unit = { }
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // clip must come before background so the translucent fill takes the rounded corners;
        // padding comes after background so the fill also covers the padded area.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(convertPxToDpWidth(16)))
                .background(colorResource(R.color.black_alpha_20))
                .padding(
                    convertPxToDpHeight(15),
                    convertPxToDpWidth(5)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ){
            ShakingBatteryIcon(batteryPlug)

            SpacerWidth(width = convertPxToDpWidth(6))
            // batteryLevel is shown as given, with no clamping; for example, 85 renders as "85%".
            Text(
                text = "$batteryLevel%",
                modifier = Modifier,
                color = colorResource(R.color.color_FFFAC2),
                style = TextStyle(
                    fontSize = convertPxToSpScaled(18),
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = convertPxToSpScaled(0),
                    fontFamily = tmoney
                )
            )
        }

        SpacerWidth(width = convertPxToDpWidth(32))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No contentDescription is set, so screen readers get no label for this settings
            // button.
            Image(
                painter = painterResource(R.drawable.btn_setting),
                contentDescription = null,
                modifier = Modifier
                    .throttleClickable(onClick = {
                        moveScreen(HomSafeNumberDialogType.SETTING)
                    }).size(convertPxToDpWidth(80))
            )

            SpacerWidth(width = convertPxToDpWidth(32))

            // The three lambdas are passed by position, so their order must match
            // MenuButtonWithDropdown's parameters: app drawer, report, then sales kit.
            MenuButtonWithDropdown(
                { moveScreen(HomSafeNumberDialogType.APP_DRAWER) },
                { moveScreen(HomSafeNumberDialogType.REPORT) },
                { moveScreen(HomSafeNumberDialogType.SALES_KIT) },
                partnerType,
            )

            SpacerWidth(width = convertPxToDpWidth(39))
        }
    }
}

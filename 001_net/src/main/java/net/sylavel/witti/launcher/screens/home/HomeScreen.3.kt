package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWeight

// Top content: a logo centered over a row that holds the class and setting content.
@Composable
private fun TopContent(
    moveScreen: (HomSafeNumberDialogType) -> Unit = { _ -> },
    batteryLevel: Int,
    batteryPlug: Boolean,
    parentName: String,
    childNm: String,
    childAge: String,
    partnerType: String,
) {
    // The Box is as tall as its tallest child, either the Row or the logo.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ClassContent(
                parentName = parentName,
                childNm = childNm,
                childAge = childAge
            )
            // 빈 공간 채우는 용도
            SpacerWeight()
            // Placed after the weighted spacer, so it is pushed to the end of the row.
            SettingContent(
                partnerType = partnerType,
                batteryLevel = batteryLevel,
                batteryPlug = batteryPlug,
                moveScreen = moveScreen
            )
        }
        // Declared after the Row, so it is drawn on top of it. Alignment.Center centres it across
        // the full width, however wide the two side contents are. A null contentDescription makes
        // screen readers skip it.
        Image(
            painter = painterResource(R.drawable.logo_wittybok),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(convertPxToDpWidth(155), convertPxToDpHeight(100))
        )
    }
}

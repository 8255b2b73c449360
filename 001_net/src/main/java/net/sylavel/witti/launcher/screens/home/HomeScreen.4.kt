package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.tmoney

// The ClassContent composable lays out a profile image
// beside the parent name, the child name and the child's age.

@Composable
private fun ClassContent(parentName: String, childNm: String, childAge: String) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Sizes are given in design pixels and converted through the width, height or sp helpers,
        // so spacing scales with the screen.
        SpacerWidth(width = convertPxToDpWidth(43))
        // A null contentDescription makes accessibility services skip this image, leaving the name
        // texts to carry the meaning.
        Image(
            painter = painterResource(id = R.drawable.i_profile),
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = convertPxToDpWidth(120),
                    height = convertPxToDpHeight(125),
                ),
        )
        SpacerWidth(width = convertPxToDpWidth(19))
        // The parent Row centers this Column vertically against the 125px-high image.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The parent name is grey at 16, smaller than the child's name at 24, which makes the
            // child the main label.
            Text(
                text = parentName,
                modifier = Modifier,
                color = colorResource(id = R.color.color_999999),
                style = TextStyle(
                    fontSize = convertPxToSpScaled(16),
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = tmoney,
                    letterSpacing = convertPxToSpScaled(0),
                ),
            )

            SpacerHeight(height = convertPxToDpHeight(5))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Border is applied before padding, so the outline sits at the outer edge and the
                // padding spaces the age text inward from it. The age is shown with a fixed suffix
                // appended, so an empty childAge still shows the suffix alone.
                Text(
                    text = "$childAge세",
                    modifier = Modifier
                        .border(
                            width = convertPxToDpWidth(2),
                            color = colorResource(id = R.color.color_5971AD),
                            shape = RoundedCornerShape(convertPxToDpWidth(12))
                        )
                        .padding(vertical = convertPxToDpWidth(6), horizontal = convertPxToDpHeight(11)),
                    color = colorResource(id = R.color.color_5971AD),
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = convertPxToSpScaled(20),
                        fontFamily = tmoney,
                        letterSpacing = convertPxToSpScaled(0),
                    ),
                )

                SpacerWidth(width = convertPxToDpWidth(8))
                // No line limit is set, so a long name wraps within the row.
                Text(
                    text = childNm,
                    color = colorResource(id = R.color.color_5971AD),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = convertPxToSpScaled(24),
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = tmoney,
                        letterSpacing = convertPxToSpScaled(0),
                    ),
                )
            }
        }
    }
}

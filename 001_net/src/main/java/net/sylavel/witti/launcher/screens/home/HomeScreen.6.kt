package net.sylavel.witti.launcher.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * @description: 월, 주차, 타이틀에 대한 내용
 */
@Composable
private fun MainInfoContent(
    mainTitle: String, subTitle: String, week: String, month: String
) {
    // 글자수에 따라 텍스트 크기 조절
    val subTitleSize = if (subTitle.length < 14) convertPxToSpScaled(40) else convertPxToSpScaled(32)

    // The layout fills the width only so the pill below can be centred across the whole screen
    // with centerHorizontallyTo(parent).
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        val (
            monthAndWeekText,
            titleText,
            subTitleText
        ) = createRefs()
        // Order matters here: clip comes before background so the green fill takes the rounded
        // corners, and padding comes after background so the 10.dp gap sits inside the green pill.
        // Width stays between the 1200 and 1600 px conversions, and height between 120 and 146, so
        // long content cannot stretch the pill past those bounds.
        Row(
            modifier = Modifier
                .widthIn(
                    convertPxToDpWidth(1200),
                    convertPxToDpWidth(1600)
                )
                .heightIn(convertPxToDpHeight(120), convertPxToDpHeight(146))
                .clip(RoundedCornerShape(convertPxToDpWidth(32)))
                .background(colorResource(id = R.color.color_87CF44))
                .padding(horizontal = 10.dp)
                .constrainAs(subTitleText) { centerHorizontallyTo(parent) },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // month + 월
            Text(
                buildAnnotatedString {
                    // Month and suffix are separate spans so each can have its own size. Keep the
                    // colour and font the same in both or the pair stops reading as one label.
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.white),
                            fontSize = convertPxToSpScaled(48),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = tmoney,
                        )
                    ) {
                        // Month is shown as given. An empty month leaves only "월" in the badge.
                        append(month)
                    }
                    // The "월" span is 28 against the month's 48, and BaselineShift(0.2f) lifts it
                    // off the shared baseline. Both spans live in one Text so the suffix always
                    // stays attached to the number.
                    withStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.white),
                            fontSize = convertPxToSpScaled(28),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = tmoney,
                            baselineShift = BaselineShift(0.2f)
                        )
                    ) {
                        append("월")
                    }
                },
                modifier = Modifier
                    .clip(RoundedCornerShape(convertPxToDpWidth(24)))
                    .background(colorResource(id = R.color.color_57B400))
                    .padding(convertPxToDpWidth(27), convertPxToDpHeight(20)),
                textAlign = TextAlign.Center,
            )
            // 메인 타이틀
            Text(
                mainTitle,
                modifier = Modifier
                    .padding(horizontal = convertPxToDpWidth(20))
                    .widthIn(min = convertPxToDpWidth(230)),
                color = colorResource(id = R.color.white),
                style = TextStyle(
                    fontFamily = tmoney,
                    fontSize = convertPxToSpScaled(28),
                    fontWeight = FontWeight.ExtraBold
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
            // This white box keeps at least the 750 px conversion in width, so a short subtitle
            // does not shrink it. The subtitle inside is cut to one line with an ellipsis.
            Row(
                modifier = Modifier
                    .widthIn(min = convertPxToDpWidth(750))
                    .clip(RoundedCornerShape(convertPxToDpWidth(24)))
                    .background(colorResource(id = R.color.white))
                    .padding(convertPxToDpWidth(27), convertPxToDpHeight(20)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                //n week
                Text(
                    "$week week",
                    modifier = Modifier
                        .border(
                            convertPxToDpWidth(3),
                            colorResource(id = R.color.color_87CF44),
                            RoundedCornerShape(convertPxToDpWidth(26))
                        )
                        .padding(convertPxToDpHeight(24), convertPxToDpWidth(8)),
                    color = colorResource(id = R.color.color_87CF44),
                    style = TextStyle(
                        fontFamily = tmoney,
                        fontSize = convertPxToSpScaled(24),
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = convertPxToSpScaled(0)
                    ),
                    textAlign = TextAlign.Center
                )

                // This fixed gap keeps the week badge and subtitle apart even when the subtitle is
                // cut short.
                SpacerWidth(width = convertPxToDpWidth(24))

                // 서브타이틀
                Text(
                    subTitle,
                    modifier = Modifier,
                    color = colorResource(id = R.color.color_5F5F5F),
                    style = TextStyle(
                        fontFamily = tmoney,
                        fontSize = subTitleSize,
                        fontWeight = FontWeight.ExtraBold
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

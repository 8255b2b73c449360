/*
 * Builds a message card in Compose. A title band sits above a tinted body that holds a white
 * rounded panel and a row of up to two action buttons. MessageDialog assembles the layout and maps
 * each button click to onResult with NEGATIVE or POSITIVE. Header, Message, SubMessage, Positive
 * and Negative supply the styled pieces. No state is kept: what is drawn depends only on which
 * arguments are non-null or non-empty, and every nonzero size passes through a convertPx helper.
 */
package net.sylavel.witti.launcher.dialog.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.button.AppTextButton
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.compose.dialog.AppDialog
import net.sylavel.witti.launcher.ui.compose.preview.DevicePreviews
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerHeight
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth
import net.sylavel.witti.launcher.ui.compose.text.highlightText
import net.sylavel.witti.launcher.ui.theme.tmoney

/**
 * Shows a titled message card with optional images, texts and up to two buttons. The dialog's own
 * dismiss callback is an empty lambda, so onResult fires only from a button click. If positiveText
 * and negativeText are both null or empty, nothing here ever reports a result. Sizes are given in
 * design pixels and converted per axis.
 */
@Composable
fun MessageDialog(
    title: String? = null,
    message: String? = null,
    highlight: String? = null,

    icon: Painter? = null,
    topImageBitmap: ImageBitmap? = null,
    description: String? = null,

    positiveText: String? = null,
    negativeText: String? = null,

    onResult: (MessageDialogResult) -> Unit,

    margin: PaddingValues = PaddingValues(
        horizontal = convertPxToDpWidth(420),
        vertical = 0.dp
    )
) = AppDialog(
    onDismiss = { },
    margin = margin
) {
    // The outer column stacks the header band above the body, and fillMaxWidth lets both span the
    // width AppDialog gives this content.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Header(
            title = title
        )

        Column(
            modifier = Modifier
                .background(colorResource(R.color.color_FFF8DF)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier order matters here: padding comes before clip and background, so the 70/30
            // inset stays in the body's tint and only the inner area is rounded and white. Putting
            // background first would paint white into the inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = convertPxToDpWidth(70),
                        vertical = convertPxToDpHeight(30)
                    )
                    .clip(RoundedCornerShape(convertPxToDpWidth(42)))
                    .background(colorResource(R.color.white)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // If both topImageBitmap and icon are given, both render stacked with the bitmap
                // first. Each gets its own 41 above and 20 below, and each is sized with the width
                // converter on both axes, so it stays square.
                if (topImageBitmap != null) {
                    SpacerHeight(convertPxToDpHeight(41))

                    Image(
                        bitmap = topImageBitmap,
                        contentDescription = null,
                        modifier = Modifier.size(convertPxToDpWidth(150))
                    )

                    SpacerHeight(convertPxToDpHeight(20))
                }

                if (icon != null) {
                    SpacerHeight(convertPxToDpHeight(41))

                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(convertPxToDpWidth(150))
                    )

                    SpacerHeight(convertPxToDpHeight(20))
                }

                // isNullOrEmpty treats an empty message like null, so "" skips both the text and
                // its 20 gap.
                if (!message.isNullOrEmpty()) {
                    Message(
                        modifier = Modifier,
                        message = message,
                        highlight = highlight
                    )

                    SpacerHeight(convertPxToDpHeight(20))
                }

                // This chooses the panel's bottom gap: 70 after a description, 50 without one.
                // Either way the panel never ends flush against its last text.
                if (!description.isNullOrEmpty()) {
                    SubMessage(
                        modifier = Modifier,
                        subMessage = description
                    )

                    SpacerHeight(convertPxToDpHeight(70))
                } else {
                    SpacerHeight(convertPxToDpHeight(50))
                }
            }

            // Each button takes weight(1f), so two buttons split the width left after the 37 gap
            // equally. A lone button takes all of it.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = convertPxToDpWidth(130),
                        vertical = 0.dp
                    )
            ) {
                if (!negativeText.isNullOrEmpty()) {
                    // Negative Text
                    Negative(
                        modifier = Modifier.weight(1f),
                        text = negativeText,
                        onClick = {
                            onResult(MessageDialogResult.NEGATIVE)
                        }
                    )
                }

                // The gap is placed whatever buttons exist. With one button the row holds that
                // button plus 37, and with neither it holds only the gap.
                SpacerWidth(convertPxToDpWidth(37))

                if (!positiveText.isNullOrEmpty()) {
                    // Positive Text
                    Positive(
                        modifier = Modifier.weight(1f),
                        text = positiveText,
                        onClick = {
                            onResult(MessageDialogResult.POSITIVE)
                        }
                    )
                }
            }

            // This is the tinted space below the buttons. Without it the buttons would sit on the
            // dialog's lower edge.
            SpacerHeight(convertPxToDpHeight(30))
        }
    }
}

/**
 * The title band uses weight(1f) so the Text spans the whole row and TextAlign.Center centers the
 * title across the dialog. A null title becomes "", so the band keeps its 26 vertical padding and
 * tinted height even with no text.
 */
@Composable
private fun Header(
    title: String?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_FFDA54))
            .padding(
                vertical = convertPxToDpHeight(26)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Title Text
        Text(
            modifier = Modifier.weight(1f),
            text = title ?: "",
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_692E1C),
                fontSize = convertPxToSpScaled(40),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = tmoney,
            ),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * message, highlight and highlightColor are handed to highlightText, whose result is what gets
 * displayed. The default highlightColor uses the same resource as Positive's background. Output is
 * capped at five lines with an ellipsis, with lineHeight 40 on a font size of 36.
 */
@Composable
fun Message(
    modifier: Modifier,
    message: String,
    highlight: String? = null,
    highlightColor: Color = colorResource(R.color.color_8B83FF)
) {
    Text(
        modifier = modifier.fillMaxWidth(),
        text = highlightText(
            message = message,
            highlight = highlight,
            highlightColor = highlightColor
        ),
        style = LocalTextStyle.current.copy(
            color = colorResource(R.color.color_7D7D7D),
            fontSize = convertPxToSpScaled(36),
            fontWeight = FontWeight.SemiBold,
            fontFamily = tmoney,
            lineHeight = convertPxToSpScaled(40)
        ),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 5
    )
}

/**
 * This is a smaller, lighter text with no highlighting: size 28 and lineHeight 36, under the same
 * five-line ellipsis cap as Message.
 */
@Composable
fun SubMessage(
    modifier: Modifier,
    subMessage: String
) {
    Text(
        modifier = modifier.fillMaxWidth(),
        text = subMessage,
        style = LocalTextStyle.current.copy(
            color = colorResource(R.color.color_AFAFAF),
            fontSize = convertPxToSpScaled(28),
            fontWeight = FontWeight.SemiBold,
            fontFamily = tmoney,
            lineHeight = convertPxToSpScaled(36)
        ),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 5
    )
}

/**
 * Positive and Negative differ only in backgroundColor. Both pass enabled = true, so every click
 * reaches onClick. Content padding is 41 by 26 and the corner radius is 40, both through the width
 * converter for the radius.
 */
@Composable
fun Positive(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    AppTextButton(
        modifier = modifier,
        enabled = true,
        text = text,
        textStyle = LocalTextStyle.current.copy(
            color = colorResource(R.color.white),
            fontSize = convertPxToSpScaled(36),
            fontWeight = FontWeight.Bold,
            fontFamily = tmoney,
            textAlign = TextAlign.Center
        ),
        backgroundColor = colorResource(R.color.color_8B83FF),
        contentPadding = PaddingValues(
            horizontal = convertPxToDpWidth(41),
            vertical = convertPxToDpHeight(26)
        ),
        cornerRadius = convertPxToDpWidth(40),
        onClick = onClick
    )
}

/**
 * MessageDialog places this button to the left of the gap, and its click reports NEGATIVE.
 * Changing its style here does not affect Positive.
 */
@Composable
fun Negative(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    AppTextButton(
        modifier = modifier,
        enabled = true,
        text = text,
        textStyle = LocalTextStyle.current.copy(
            color = colorResource(R.color.white),
            fontSize = convertPxToSpScaled(36),
            fontWeight = FontWeight.Bold,
            fontFamily = tmoney,
            textAlign = TextAlign.Center
        ),
        backgroundColor = colorResource(R.color.color_FF4444),
        contentPadding = PaddingValues(
            horizontal = convertPxToDpWidth(41),
            vertical = convertPxToDpHeight(26)
        ),
        cornerRadius = convertPxToDpWidth(40),
        onClick = onClick
    )
}

/**
 * This preview fills every optional slot except topImageBitmap: two buttons, a highlighted middle
 * line and a description. It therefore shows the 70 bottom gap and the equal-width button split.
 */
@DevicePreviews
@Composable
private fun PreviewAll() = MessageDialog(
    title = "TITLE",
    message = "TEST_MESSAGE\nHIGHLIGHT!!\nTEST_MESSAGE",
    highlight = "HIGHLIGHT!!",
    icon = painterResource(R.drawable.robot_sleep),
    topImageBitmap = null,
    description = "SUB_MESSAGE",
    positiveText = "OK",
    negativeText = "CANCEL",
    onResult = { }
)

/**
 * This minimal preview has one positive button and no highlight or description. It shows the 50
 * bottom gap and a row holding one weighted button next to the fixed 37 gap.
 */
@DevicePreviews
@Composable
private fun Preview() = MessageDialog(
    title = "TITLE",
    message = "TEST_MESSAGE\nHIGHLIGHT!!\nTEST_MESSAGE",
    highlight = null,
    icon = painterResource(R.drawable.robot_sleep),
    topImageBitmap = null,
    description = null,
    positiveText = "OK",
    negativeText = null,
    onResult = { }
)

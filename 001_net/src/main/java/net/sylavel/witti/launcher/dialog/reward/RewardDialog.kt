/*
 * Builds a reward dialog: a header bar with the title, a pale panel holding a white rounded card,
 * and a row of buttons under the card. The card stacks an optional highlighted message, an
 * animated pair of images and an icon with a sub-message. The animation runs in two stages: a
 * one-time grow-in scales the whole image pair from 0 to 1, while a spin and a pulse loop for as
 * long as the dialog is shown. The dialog's own dismiss callback gets an empty lambda, so the
 * caller receives a result only when one of the buttons is pressed. The button reports POSITIVE or
 * NEGATIVE through onDismiss.
 */
package net.sylavel.witti.launcher.dialog.reward

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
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
 * Title, message, sub-message and button labels may be null. A button appears only when its label
 * is non-empty. The icon and sub-message row always appear, with an empty text when subMessage is
 * null. All sizes are given in pixels and converted by the convertPx helpers.
 */
@Composable
fun RewardDialog(
    title: String? = null,
    message: String? = null,
    highlight: String? = null,
    mainImage: Painter,
    mainImageSize: Dp = convertPxToDpWidth(200),
    backgroundImage: Painter,
    subMessageImage: Painter,
    subMessage: String? = null,
    positive: String? = null,
    negative: String? = null,
    onDismiss: (RewardDialogResult) -> Unit,
    margin: PaddingValues = PaddingValues(
        horizontal = convertPxToDpWidth(500),
    ),
) {
    // One infinite transition drives both the pulse and the spin, so they share a single frame
    // clock for the dialog's lifetime.
    val infiniteTransition = rememberInfiniteTransition(label = "dugeun_transition")
    // Starts false so the grow-in below has a 0 to animate from. animateFloatAsState takes its
    // first target as its starting value, so starting at true would skip the animation.
    var targetReached by remember { mutableStateOf(false) }
    
    // Keyed on Unit, so it runs once after the first composition. It flips the flag that starts
    // the grow-in, and it does not run again on recomposition.
    LaunchedEffect(Unit) {
        targetReached = true
    }
    
    // Goes from 0 to 1 over 2000 ms with FastOutSlowIn, then stays at 1 because the flag never
    // returns to false. It is applied to the Box around both images, so they grow in together.
    val appearScale by animateFloatAsState(
        targetValue = if (targetReached) 1f else 0f,
        animationSpec = tween(
            durationMillis = 2000,
            easing = FastOutSlowInEasing
        ),
        label = "appear_once_scale"
    )
    
    // Pulses between 1 and 1.15 over 800 ms each way, so a full cycle takes 1600 ms. This nests
    // inside appearScale, so once the grow-in ends the foreground draws at up to 1.15 ×
    // mainImageSize. Scale changes only the drawing, not the layout size.
    val dugeunScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "dugeun_scale"
    )
    
    // Turns 0 to 360 degrees in 10 s at a constant 36 degrees per second. Restart jumps from 360
    // back to 0, which looks the same, so the spin has no visible seam.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 10000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "spin_rotation"
    )
    
    //<editor-fold desc="Content">
    AppDialog(
        onDismiss = {},
        content = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // A null title still draws the coloured header bar, with empty text.
                Header(title)
                // The panel background behind the card and the buttons. It shows through wherever
                // the card's outer padding leaves a gap.
                Column(
                    modifier = Modifier.background(colorResource(R.color.color_FFF8DF)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Padding comes before clip and background, so the 70/30 px margin lies
                    // outside the white rounded area. Moving padding after background would make
                    // the margin white too.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = convertPxToDpWidth(70),
                                vertical = convertPxToDpHeight(30)
                            )
                            .clip(shape = RoundedCornerShape(convertPxToDpWidth(42)))
                            .background(colorResource(R.color.white)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        SpacerHeight(convertPxToDpHeight(41))
                        // Skips the message and its following spacer when the message is null or
                        // empty. The `?: ""` below only satisfies the non-null parameter.
                        if (message.isNullOrEmpty().not()) {
                            Message(
                                Modifier,
                                message ?: "",
                                highlight
                            )
                            // This gap sits between the message and the images and exists only
                            // when a message was shown.
                            SpacerHeight(convertPxToDpHeight(20))
                        }
                        // --- IMAGE WITH BACKGROUND ---
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .scale(appearScale)
                        ) {
                            // Background spinning piece
                            Image(
                                painter = backgroundImage,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(convertPxToDpWidth(500))
                                    .align(Alignment.Center)
                                    .rotate(rotation)
                            )
                            // Foreground pulsing image
                            Image(
                                painter = mainImage,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(mainImageSize)
                                    .align(Alignment.Center)
                                    .scale(dugeunScale)
                            )
                        }
                        // The offset lifts the row 12 px so it overlaps the bottom of the image
                        // box. Offset does not change layout, so the space reserved below the row
                        // stays the same.
                        Row(
                            modifier = Modifier
                                .offset(y = convertPxToDpHeight(-12))
                                .padding(horizontal = convertPxToDpWidth(130)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The icon is drawn at a fixed 60 px width, whatever the sub-message
                            // text.
                            Image(
                                painter = subMessageImage,
                                modifier = Modifier.size(convertPxToDpWidth(60)),
                                contentDescription = null
                            )
                            SpacerWidth(convertPxToDpWidth(10))
                            // SubMessage takes no width constraint of its own, so it wraps within
                            // what the row's 130 px side padding leaves.
                            SubMessage(
                                Modifier,
                                subMessage ?: ""
                            )
                        }
                    }
                    // Each shown button takes weight 1f, so two buttons split the width left after
                    // the 37 px spacer equally. With only one label, that button fills the row
                    // minus the spacer, which then sits on one side.
                    Row(
                        modifier = Modifier.padding(horizontal = convertPxToDpWidth(130)),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The POSITIVE result is delivered only through this click. The dialog
                        // does not close itself here, so closing is up to the caller's onDismiss.
                        if (positive.isNullOrEmpty().not()) {
                            Positive(Modifier.weight(1f), positive ?: "") {
                                onDismiss.invoke(RewardDialogResult.POSITIVE)
                            }
                        }
                        // This spacer is placed even when one or both buttons are missing.
                        SpacerWidth(convertPxToDpWidth(37))
                        // Same as the positive branch, but it reports NEGATIVE.
                        if(negative.isNullOrEmpty().not()) {
                            Negative(Modifier.weight(1f), negative ?: "") {
                                onDismiss.invoke(RewardDialogResult.NEGATIVE)
                            }
                        }
                    }
                    // Bottom gap of the panel, placed below the button row whether or not any
                    // button is shown.
                    SpacerHeight(convertPxToDpHeight(30))
                }
            }
        },
        margin = margin
    )
    //</editor-fold>
}

//<editor-fold desc="Header">
@Composable
private fun Header(title: String?) {
    // The Text takes weight 1f so it spans the whole row, which lets TextAlign.Center center the
    // title across the dialog.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_FFDA54))
            .padding(vertical = convertPxToDpHeight(26)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title ?: "",
            textAlign = TextAlign.Center,
            style = LocalTextStyle.current.copy(
                color = colorResource(R.color.color_692E1C),
                fontSize = convertPxToSpScaled(40),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = tmoney
            ),
        )
    }
}
//</editor-fold>

//<editor-fold desc="Text">
@Composable
fun Message(
    modifier: Modifier,
    message: String,
    highlight: String? = null,
    highlightColor: Color = colorResource(R.color.color_8B83FF),
) {
    //<editor-fold desc="Vals">
    val text = highlightText(message, highlight, highlightColor)

    // Built from the ambient style, so anything not set here, such as letter spacing, comes from
    // LocalTextStyle. The text is limited to 5 lines with an ellipsis. The default highlightColor
    // uses the same colour resource as the positive button.
    val textStyle = LocalTextStyle.current.copy(
        color = colorResource(R.color.color_7D7D7D),
        fontSize = convertPxToSpScaled(25),
        fontWeight = FontWeight.SemiBold,
        fontFamily = tmoney,
        lineHeight = convertPxToSpScaled(30)
    )
    //</editor-fold>

    //<editor-fold desc="Content">
    Text(
        modifier = modifier.fillMaxWidth(),
        text = text,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 5,
        style = textStyle
    )
    //</editor-fold>
}

/**
 * Like Message but without fillMaxWidth or highlighting. Its width follows the content, so
 * TextAlign.Center only affects lines that wrap.
 */
@Composable
fun SubMessage(
    modifier: Modifier,
    subMessage: String
) {
    //<editor-fold desc="Vals">
    val textStyle = LocalTextStyle.current.copy(
        color = colorResource(R.color.color_7D7D7D),
        fontSize = convertPxToSpScaled(28),
        fontWeight = FontWeight.SemiBold,
        fontFamily = tmoney,
    )
    //</editor-fold>

    Text(
        modifier = modifier,
        text = subMessage,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 5,
        style = textStyle
    )
}

//</editor-fold>

//<editor-fold desc="Positive">
@Composable
fun Positive(modifier: Modifier, text: String, onClick: () -> Unit) {
    //<editor-fold desc="Vals">
    val titleTextStyle = LocalTextStyle.current.copy(
        color = colorResource(R.color.white),
        fontSize = convertPxToSpScaled(36),
        fontWeight = FontWeight.Bold,
        fontFamily = tmoney,
        textAlign = TextAlign.Center,
    )
    // Positive and Negative build identical style and padding. They differ only in the background
    // colour resource passed to AppTextButton, so style changes must be made in both.
    val textPadding = PaddingValues(
        horizontal = convertPxToDpWidth(30),
        vertical = convertPxToDpHeight(20)
    )
    //</editor-fold>

    //<editor-fold desc="Content">
    AppTextButton(
        modifier = modifier,
        enabled = true,
        text = text,
        textStyle = titleTextStyle,
        backgroundColor = colorResource(R.color.color_8B83FF),
        contentPadding = textPadding,
        cornerRadius = convertPxToDpWidth(40),
        onClick = onClick
    )
    //</editor-fold>
}
//</editor-fold>

//<editor-fold desc="Negative">
@Composable
fun Negative(modifier: Modifier, text: String, onClick: () -> Unit) {
    //<editor-fold desc="Vals">
    val titleTextStyle = LocalTextStyle.current.copy(
        color = colorResource(R.color.white),
        fontSize = convertPxToSpScaled(36),
        fontWeight = FontWeight.Bold,
        fontFamily = tmoney,
        textAlign = TextAlign.Center,
    )
    // Same padding as Positive, so the two buttons match in height when shown side by side.
    val textPadding = PaddingValues(
        horizontal = convertPxToDpWidth(30),
        vertical = convertPxToDpHeight(20)
    )
    //</editor-fold>

    //<editor-fold desc="Content">
    AppTextButton(
        modifier = modifier,
        enabled = true,
        text = text,
        textStyle = titleTextStyle,
        backgroundColor = colorResource(R.color.color_FF4444),
        contentPadding = textPadding,
        cornerRadius = convertPxToDpWidth(40),
        onClick = onClick
    )
    //</editor-fold>
}
//</editor-fold>

//<editor-fold desc="Preview">
@DevicePreviews
@Composable
private fun PreviewAll() {
    // Preview with every optional part filled in. The highlight string matches the middle line of
    // the message, and both buttons appear so the split layout can be checked.
    RewardDialog(
        title = "TITLE",
        message = "TEST_MESSAGE\nHIGHLIGHT!!\nTEST_MESSAGE",
        highlight = "HIGHLIGHT!!",
        mainImage = painterResource(R.drawable.wittypang),
        backgroundImage = painterResource(R.drawable.reward_back),
        subMessageImage = painterResource(R.drawable.reward),
        subMessage = " X 100",
        positive = "OK",
        negative = "CANCEL",
        onDismiss = {}
    )
}
//</editor-fold>

/*
 * Draws VerticalScrollbar inside a Box whose layer alpha fades the bar in when the scroll position
 * changes and out one second after it stops. The scroll position becomes a 0..1 fraction, and a
 * flag records whether there is anything to scroll. Both are derived state read from scrollState
 * and passed down with it. Default thumb and rail sizes come from pixel-to-dp conversion helpers.
 */
package net.sylavel.witti.launcher.ui.compose.scrollbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth

@Composable
fun AnimatedVerticalScrollbar(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    painter: Painter? = null,
    isAnimatedHide: Boolean = true,
    thumbHeight: Dp = convertPxToDpHeight(56),
    thumbWidth: Dp = convertPxToDpWidth(32),
    railWidth: Dp = convertPxToDpWidth(14),
    trackColor: Color = Color.White.copy(alpha = 0.4f),
    thumbColor: Color = Color.DarkGray,
    thumbPaddingEnd: Dp = 8.dp,
    thumbShape: Shape = RoundedCornerShape(thumbWidth / 2),
    railShape: Shape = RoundedCornerShape(railWidth / 2),
) {

    val isPreview = LocalInspectionMode.current
    val scrollbarPosition by remember {
        derivedStateOf {
            // coerceAtLeast(1) avoids dividing by zero when content fits: value 300 of maxValue
            // 600 gives 0.5, while maxValue 0 gives 0/1 = 0.
            scrollState.value.toFloat() / scrollState.maxValue.coerceAtLeast(1)
        }
    }
    val isScrollable by remember {
        derivedStateOf { scrollState.maxValue > 0 }
    }

    // Show the scrollbar while scrolling and hide it one second after the last change
    var isScrolling by remember { mutableStateOf(false) }
    // Keyed on the scroll value, so each change cancels the pending delay and restarts it. The
    // first composition also runs it, so the bar shows for a second at start.
    LaunchedEffect(scrollState.value) {
        isScrolling = true
        delay(1000)
        isScrolling = false
    }
    // Fades between 0 and 1 over 500 ms rather than snapping.
    val fadeAlpha by animateFloatAsState(
        targetValue = if (isScrolling) 1f else 0f,
        animationSpec = tween(500),
    )

    Box(
        modifier = modifier.graphicsLayer {
            // The order matters: preview wins so the bar is visible in tooling even with maxValue
            // 0, and non-scrollable content hides the bar even when fading is disabled.
            alpha = when {
                isPreview -> 1f
                !isScrollable -> 0f
                isAnimatedHide -> fadeAlpha
                else -> 1f
            }
        }
    ) {
        VerticalScrollbar(
            scrollbarPosition = scrollbarPosition,
            scrollState = scrollState,
            painter = painter,
            thumbHeight = thumbHeight,
            thumbWidth = thumbWidth,
            railWidth = railWidth,
            trackColor = trackColor,
            thumbColor = thumbColor,
            thumbPaddingEnd = thumbPaddingEnd,
            thumbShape = thumbShape,
            railShape = railShape,
        )
    }
}

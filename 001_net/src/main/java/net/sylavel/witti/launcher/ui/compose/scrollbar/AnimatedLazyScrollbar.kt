/*
 * Draws a fading vertical scrollbar for a lazy list. It turns the LazyListState layout info into a
 * 0 to 1 thumb position and passes it to VerticalScrollbar, together with a ScrollState built from
 * the first visible item's pixel offset. Each change of the first visible index or offset marks
 * the list as scrolling for one second, and the alpha animates toward 1 or 0. Visibility is set
 * through graphicsLayer alpha, so hiding the scrollbar never changes layout.
 */
package net.sylavel.witti.launcher.ui.compose.scrollbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth

/**
 * AnimatedLazyScrollbar wraps VerticalScrollbar, including track.
 * Responds to scroll events from LazyListState and fades in while scrolling.
 */
@Composable
fun AnimatedLazyScrollbar(
    modifier: Modifier = Modifier,
    scrollState: LazyListState,
    painter: Painter? = null,
    isAnimatedHide: Boolean = true,
    thumbHeight: Dp = convertPxToDpWidth(56),
    thumbWidth: Dp = convertPxToDpWidth(32),
    railWidth: Dp = convertPxToDpWidth(14),
    trackColor: Color = Color.White.copy(alpha = .4f),
    thumbColor: Color = Color.DarkGray,
    thumbPaddingEnd: Dp = 8.dp,
    thumbShape: Shape = RoundedCornerShape(thumbWidth / 2),
    railShape: Shape = RoundedCornerShape(railWidth / 2)
) {
    val isInspecting = LocalInspectionMode.current
    // --- Progress calculation ---
    val scrollbarPosition by remember {
        derivedStateOf {
            val layoutInfo = scrollState.layoutInfo
            val first = layoutInfo.visibleItemsInfo.firstOrNull()
            // Position is the first index over the number of items that cannot fit at once; with
            // 100 items, 10 visible and first index 45 it gives 45 / 90 = 0.5. The denominator is
            // at least 1 when every item fits, and the clamp keeps values such as 90 / 89 at 1.
            if (first != null && layoutInfo.totalItemsCount > 0) {
                (first.index.toFloat() / (layoutInfo.totalItemsCount - layoutInfo.visibleItemsInfo.size).coerceAtLeast(1)).coerceIn(0f, 1f)
            } else 0f
        }
    }

    // --- Only show when the list can scroll ---
    val isScrollable by remember {
        derivedStateOf {
            // An empty list counts as not scrollable, and partly shown items count as visible.
            scrollState.layoutInfo.totalItemsCount > 0 &&
                    scrollState.layoutInfo.visibleItemsInfo.size < scrollState.layoutInfo.totalItemsCount
        }
    }
    var isScrolling by remember { mutableStateOf(false) }

    // First visible item index and its offset as key to detect any scrolling.
    val scrollKey by remember { derivedStateOf { scrollState.firstVisibleItemIndex to scrollState.firstVisibleItemScrollOffset } }
    // When the key changes, the running effect is cancelled and started again, so the one-second
    // timer restarts from the latest scroll. It also runs on first composition, which shows the
    // scrollbar briefly.
    LaunchedEffect(scrollKey) {
        isScrolling = true
        delay(1000) // stay visible for 1 second after scroll
        isScrolling = false
    }

    // The 500 ms fade-out starts after the one-second delay, so the scrollbar is fully hidden
    // about 1.5 seconds after the last scroll.
    val thumbAlpha by animateFloatAsState(
        targetValue = if (isScrolling) 1f else 0f,
        animationSpec = tween(500),
        label = "Scrollbar Alpha"
    )
    // scrollState.firstVisibleItemScrollOffset gives the offset from the top of the item.
    val offset by remember { derivedStateOf { scrollState.firstVisibleItemScrollOffset } }

    // wrap as ScrollState
    val verticalScrollState = remember(offset) { ScrollState(offset) }

    // Main Composable
    Box(
        modifier = modifier.graphicsLayer {
            // Order decides precedence: preview always shows the scrollbar, a non-scrollable list
            // hides it even when isAnimatedHide is false, and only then does the scroll fade
            // apply.
            alpha = when {
                isInspecting -> 1f
                !isScrollable -> 0f
                isAnimatedHide -> thumbAlpha
                else -> 1f
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        // Use your pixel-accurate VerticalScrollbar
        VerticalScrollbar(
            scrollbarPosition = scrollbarPosition,
            scrollState = verticalScrollState,
            painter = painter,                    // Use drawable or flat color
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

package net.sylavel.witti.launcher.ui.compose.scrollbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth

/**
 * A custom vertical scrollbar component for Jetpack Compose.
 *
 * @param modifier Layout modifier.
 * @param scrollbarPosition The current scroll position in a range of 0f to 1f.
 * @param scrollState The [ScrollState] of the scrollable element.
 * @param painter Optional custom painter for the thumb. If null, a default shape is used.
 * @param thumbHeight Height of the scrollbar thumb.
 * @param thumbWidth Width of the scrollbar thumb.
 * @param railWidth Width of the background scrollbar track.
 * @param trackColor Color of the background scrollbar track.
 * @param thumbColor Color of the scrollbar thumb (used only when painter is null).
 * @param thumbPaddingEnd Padding between the scrollbar and the end of the layout.
 * @param thumbShape Custom shape for the thumb (used only when painter is null).
 * @param railShape Custom shape for the scrollbar track.
 */
@Composable
fun VerticalScrollbar(
    modifier: Modifier = Modifier,
    scrollbarPosition: Float,
    scrollState: ScrollState,
    painter: Painter? = null,
    thumbHeight: Dp = convertPxToDpHeight(56),
    thumbWidth: Dp = convertPxToDpWidth(32),
    railWidth: Dp = convertPxToDpWidth(14),
    trackColor: Color = Color.White.copy(alpha = 0.4f),
    thumbColor: Color = Color.DarkGray,
    thumbPaddingEnd: Dp = 8.dp,
    thumbShape: Shape = RoundedCornerShape(thumbWidth / 2),
    railShape: Shape = RoundedCornerShape(railWidth / 2)
) {
    // This stays 0 until the first layout pass reports a size, so the thumb starts at the top.
    var containerHeight by remember { mutableIntStateOf(0) }
    // drag callbacks are not suspending, so scrollBy is launched in this composition-scoped scope.
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    var isDragging by remember { mutableStateOf(false) }
    var initialDragY by remember { mutableFloatStateOf(0f) }
    var initialScrollValue by remember { mutableIntStateOf(0) }
    // The width reserves the end padding plus the thumb, and the padding then leaves exactly
    // thumbWidth for the children.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(thumbWidth + thumbPaddingEnd)
            .padding(start = 0.dp, top = 0.dp, end = thumbPaddingEnd, bottom = 0.dp)
            .onGloballyPositioned { layoutCoordinates ->
                containerHeight = layoutCoordinates.size.height
            },
    ) {
        // The thumb travels over the container height minus its own height, so at 1f it sits flush
        // with the bottom. For example, a 600px container with a 112px thumb and position 0.5
        // gives a 244px offset.
        val thumbOffset = with(density) {
            ((containerHeight - thumbHeight.toPx()) * scrollbarPosition).toDp()
        }
        // The rail is drawn before the thumb so the thumb stacks on top of it.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxHeight()
                .width(railWidth)
                .clip(railShape)
                .background(trackColor),
        )
        // With a painter, thumbShape, thumbColor and the dragging alpha are not applied.
        if (painter != null) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = thumbOffset)
                    .width(thumbWidth)
                    .height(thumbHeight)
                    .pointerInput(scrollState.maxValue, containerHeight) {
                        // Each drag event adds its own vertical delta scaled from thumb travel to
                        // content scroll, so moves build on scrollState.value at that moment. For
                        // example, 488px of travel with maxValue 1952 turns a 10px drag into 40px
                        // of scroll.
                        detectDragGestures(
                            onDragStart = { startPos ->
                                isDragging = true
                                initialDragY = startPos.y
                                initialScrollValue = scrollState.value
                            },
                            onDragEnd = { isDragging = false },
                            onDragCancel = { isDragging = false },
                            onDrag = { change, dragAmount ->
                                val dragHeight = containerHeight - thumbHeight.toPx()
                                val delta = dragAmount.y / dragHeight * scrollState.maxValue
                                coroutineScope.launch {
                                    // scrollBy stays inside 0..maxValue, even when a fast drag
                                    // overshoots either end of the track, and carries a step below
                                    // one pixel over to the next event, so slow drags still scroll.
                                    scrollState.scrollBy(delta)
                                }
                                change.consume()
                            },
                        )
                    },
            )
        } else {
            // Slightly fading the default thumb while dragging gives press feedback.
            val alpha = if (isDragging) 0.9f else 1f
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = thumbOffset)
                    .width(thumbWidth)
                    .height(thumbHeight)
                    .clip(thumbShape)
                    .background(thumbColor.copy(alpha = alpha))
                    .pointerInput(scrollState.maxValue, containerHeight) {
                        // This mirrors the painter branch. The keys restart detection when the
                        // scroll range or container height changes, which cancels any drag in
                        // progress.
                        detectDragGestures(
                            onDragStart = { startPos ->
                                isDragging = true
                                initialDragY = startPos.y
                                initialScrollValue = scrollState.value
                            },
                            onDragEnd = { isDragging = false },
                            onDragCancel = { isDragging = false },
                            onDrag = { change, dragAmount ->
                                val dragHeight = containerHeight - thumbHeight.toPx()
                                val delta = dragAmount.y / dragHeight * scrollState.maxValue
                                coroutineScope.launch {
                                    scrollState.scrollBy(delta)
                                }
                                change.consume()
                            },
                        )
                    },
            )
        }
    }
}

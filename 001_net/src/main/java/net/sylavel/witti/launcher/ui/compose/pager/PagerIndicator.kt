/*
 * Draws a row of page dots for a PagerState. The selected dot is the current page modulo the dot
 * count, so a wrapping pager with far more pages than banners still lights the right dot.
 */
package net.sylavel.witti.launcher.ui.compose.pager

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * One rounded dot per page, in a row spaced by [notSelectedWidth]; the dot of the page the pager
 * shows takes the selected size and colour.
 */
@Composable
fun PagerIndicator(
    pagerState: PagerState,
    totalPages: Int,
    selectedWidth: Dp,
    selectedHeight: Dp,
    notSelectedWidth: Dp,
    notSelectedHeight: Dp,
    selectedColor: Color,
    notSelectedColor: Color,
    radius: Dp,
    modifier: Modifier = Modifier,
) {
    // The gap between dots equals the unselected dot width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(notSelectedWidth),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With totalPages 0 nothing is drawn and the modulo is never evaluated.
        repeat(totalPages) { page ->
            val isSelected = pagerState.currentPage % totalPages == page
            // Width and colour animate, and each dot keeps its own animation by its place in
            // repeat. For example, with 3 dots, page 7 selects dot 7 % 3 = 1, the second one.
            val width by animateDpAsState(if (isSelected) selectedWidth else notSelectedWidth, label = "indicatorWidth")
            val color by animateColorAsState(if (isSelected) selectedColor else notSelectedColor, label = "indicatorColor")
            // Height is not animated, so it jumps at once while the width is still moving.
            Box(
                modifier = Modifier
                    .size(width = width, height = if (isSelected) selectedHeight else notSelectedHeight)
                    .background(color = color, shape = RoundedCornerShape(radius))
            )
        }
    }
}

/*
 * Wraps Compose's Spacer in helpers that each add one sizing modifier: a fixed size, width or
 * height, a weight share inside a Row or Column, or a fraction of the parent's maximum width or
 * height. The sizing is appended after the caller's modifier.
 */
package net.sylavel.witti.launcher.ui.compose.spacer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SpacerSize(
    modifier: Modifier = Modifier,
    width: Dp? = null,
    height: Dp? = null
) {
    // A null width or height becomes 0.dp, so passing only height = 8.dp gives a 0-by-8 gap.
    Spacer(
        modifier = modifier
            .size(
                width = width ?: 0.dp,
                height = height ?: 0.dp
            )
    )
}

@Composable
fun SpacerWidth(
    width: Dp,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier.width(width))
}

@Composable
fun SpacerHeight(
    height: Dp,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier.height(height))
}

@Composable
fun RowScope.SpacerWeight(
    modifier: Modifier = Modifier,
    weight: Float = 1f
) {
    // With weight 1f beside a sibling of weight 2f, this spacer takes one third of the leftover
    // row space.
    Spacer(modifier = modifier.weight(weight = weight))
}

@Composable
fun ColumnScope.SpacerWeight(
    modifier: Modifier = Modifier,
    weight: Float = 1f
) {
    Spacer(modifier = modifier.weight(weight = weight))
}

@Composable
fun SpacerFillWidth(
    modifier: Modifier = Modifier,
    fraction: Float = 1f
) {
    // A fraction of 0.5f takes half the parent's maximum width.
    Spacer(modifier.fillMaxWidth(fraction))
}

@Composable
fun SpacerFillHeight(
    modifier: Modifier = Modifier,
    fraction: Float = 1f
) {
    Spacer(modifier.fillMaxHeight(fraction))
}

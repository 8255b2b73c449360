/*
 * Modifier that draws a dashed rounded-rectangle outline behind the content; the dashed stroke is
 * built once in the draw cache and reused on each draw.
 */
package net.sylavel.witti.launcher.ui.compose.border

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 *
 * 虚线边框
 *
 */
fun Modifier.dashedBorder(
    strokeWidth: Dp,
    color: Color,
    cornerRadius: Dp,
    dashLength: Dp = 10.dp,
    gapLength: Dp = 10.dp,
): Modifier = drawWithCache {
    // 1. 预计算算子
    val stroke = Stroke(
        width = strokeWidth.toPx(),
        pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(dashLength.toPx(), gapLength.toPx()),
            phase = 0f
        )
    )

    // 2. 每次重绘只挂一个 lambda
    onDrawBehind {
        // Drawn from Offset.Zero at full size, so the stroke straddles the edge with half its
        // width outside the bounds; dashes start at phase 0.
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = size,
            cornerRadius = CornerRadius(cornerRadius.toPx()),
            style = stroke
        )
    }
}

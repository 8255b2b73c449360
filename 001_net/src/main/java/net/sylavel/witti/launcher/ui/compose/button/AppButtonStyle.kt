/*
 * Bundles an app button's colors, padding, border and throttle value, each with a default so
 * callers set only what differs.
 */
package net.sylavel.witti.launcher.ui.compose.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Being a data class, copy(borderWidth = 1.dp) yields a variant that keeps the other defaults.
 */
data class AppButtonStyle(
    val backgroundColor: Color = Color.Transparent,
    val disabledBackgroundColor: Color = Color.LightGray,
    val contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 15.dp),
    val borderWidth: Dp = 0.dp,
    val borderRadius: Dp = 8.dp,
    val borderColor: Color = Color.Transparent,
    val throttle: Long = 250,
)

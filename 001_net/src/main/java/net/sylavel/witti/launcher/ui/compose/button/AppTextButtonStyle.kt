/*
 * Groups a text button's look and click settings into one immutable value with defaults: a
 * transparent background turning light gray when disabled, a 50 dp corner radius, no border, and a
 * throttle of 500.
 */
package net.sylavel.witti.launcher.ui.compose.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * As a data class, it can derive variants through copy, changing only the named fields.
 */
data class AppTextButtonStyle(
    val backgroundColor : Color = Color.Transparent,
    val disabledBackgroundColor : Color = Color.LightGray,
    val contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 15.dp),
    val borderWidth: Dp = 0.dp,
    val borderRadius: Dp = 50.dp,
    val borderColor: Color = Color.Transparent,
    val textStyle: TextStyle? = null,
    val throttle: Long = 500L
)

/*
 * A set of default dimensions and colors for a plain text field, with no border and full
 * transparency unless overridden.
 */
package net.sylavel.witti.launcher.ui.compose.textField

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * placeholderStyle is derived once at construction from textStyle, recolored and otherwise
 * unchanged. It stays null when textStyle is null, and later copy() calls do not recompute it.
 */
data class AppTextFieldStyle(
    val minHeight: Dp = 56.dp,
    val backgroundColor: Color = Color.Transparent,
    val disabledBackgroundColor: Color = Color.LightGray,
    val textStyle: TextStyle? = null,
    val placeholderStyle: TextStyle? = textStyle?.copy(color = Color.LightGray),
    val borderColor: Color = Color.Gray,
    val borderWidth: Dp = 0.dp,
    val borderRadius: Dp = 0.dp,
    val contentPadding: PaddingValues = PaddingValues(
        horizontal = 0.dp,
    )
)

/*
 * Default dimensions and colors for AppFocusOutlinedTextField, supplied to it through
 * LocalFocusOutlinedAppTextFieldStyle.
 */
package net.sylavel.witti.launcher.ui.compose.textField

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * placeholderStyle is computed from textStyle only when the object is constructed. Calling
 * copy(textStyle = ...) keeps the old placeholderStyle, and a null textStyle leaves the
 * placeholder style null.
 */
data class AppFocusOutlinedTextFieldStyle(
    val minHeight: Dp = 42.dp,
    val backgroundColor: Color = Color.Transparent,
    val disabledBackgroundColor: Color = Color(0xFFF9F9F9),
    val textStyle: TextStyle? = null,
    val placeholderStyle: TextStyle? = textStyle?.copy(color = Color(0xFFCCCCCC)),
    val borderWidth: Dp = 1.dp,
    val borderRadius: Dp = 12.dp,
    val contentPadding: PaddingValues = PaddingValues(
        horizontal = 10.dp,
    )
)

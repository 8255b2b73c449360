/*
 * Draws a themed text input on top of BasicTextField, with defaults read from
 * LocalAppTextFieldStyle. The caller's modifier gets a minimum height, an optional border and
 * clip, and a background color that animates when enabled changes. Edits pass to onValueChange
 * only while they fit within maxLength. A placeholder fades in and out above the inner field
 * whenever value is empty.
 */
package net.sylavel.witti.launcher.ui.compose.textField

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.sylavel.witti.launcher.R

/**
 * Composables with no provider above them get a freshly constructed AppTextFieldStyle. Each
 * AppTextField default reads .current where the field is composed.
 */
val LocalAppTextFieldStyle: ProvidableCompositionLocal<AppTextFieldStyle> = compositionLocalOf { AppTextFieldStyle() }

@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: kotlin.String,
    placeholder: kotlin.String = "",
    minHeight: Dp = LocalAppTextFieldStyle.current.minHeight,
    textStyle: TextStyle? = LocalAppTextFieldStyle.current.textStyle,
    placeholderStyle: TextStyle? = LocalAppTextFieldStyle.current.textStyle,
    backgroundColor: Color = LocalAppTextFieldStyle.current.backgroundColor,
    disabledBackgroundColor: Color = LocalAppTextFieldStyle.current.disabledBackgroundColor,
    borderColor: Color = LocalAppTextFieldStyle.current.borderColor,
    borderWidth: Dp = LocalAppTextFieldStyle.current.borderWidth,
    borderRadius: Dp = LocalAppTextFieldStyle.current.borderRadius,
    enabled: kotlin.Boolean = true,
    readOnly: kotlin.Boolean = false,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    contentPadding: PaddingValues = LocalAppTextFieldStyle.current.contentPadding,
    contentAlignment: Alignment = Alignment.CenterStart,
    onValueChange: (kotlin.String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    cursorBrush: SolidColor = SolidColor(colorResource(R.color.white)),
) {
    // Switching enabled animates between the two colors instead of jumping.
    val backgroundColorState = animateColorAsState(if (enabled) backgroundColor else disabledBackgroundColor, label = "")
    val shape = RoundedCornerShape(borderRadius)
    // Order matters: the border is added before the clip, so the clip does not cut it. The
    // background is added after the clip, so it fills only the rounded shape.
    val modifier = modifier
        .heightIn(min = minHeight)
        .let {
            when {
                // A zero or negative width adds no border at all.
                borderWidth > 0.dp -> it.border(borderWidth, borderColor, shape)
                else -> it
            }
        }
        .let {
            when {
                // Without a radius, clipping is skipped because the shape would be a plain
                // rectangle.
                borderRadius > 0.dp -> it.clip(shape)
                else -> it
            }
        }
        .drawBehind {
            // The animated value is read inside the draw scope, so color steps only redraw and do
            // not recompose.
            drawRect(backgroundColorState.value)
        }
    // A null style falls back to the ambient text style.
    val textStyle = textStyle ?: LocalTextStyle.current
    // maxLines of 1 or less also switches the field to single-line mode.
    BasicTextField(
        value = value,
        onValueChange = {
            if (it.length <= maxLength) {
                // Overlong edits are dropped whole, not truncated. For example, with maxLength 5,
                // pasting "xyz" into "abcd" gives length 7, so the field stays "abcd".
                onValueChange.invoke(it)
            }
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = maxLines <= 1,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = cursorBrush,
        decorationBox = {
            Box(
                modifier = Modifier
                    .padding(contentPadding),
                contentAlignment = contentAlignment
            ) {
                // The inner field is emitted first, so the placeholder stacks above it in the same
                // Box.
                it.invoke()
                // Visibility follows the value parameter, so the placeholder reappears only once
                // the caller clears its state.
                AnimatedVisibility(
                    visible = (value.isEmpty() && placeholder.isNotEmpty()),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // With no placeholder style, the ambient style is recolored light gray.
                    val placeholderStyle = placeholderStyle
                        ?: LocalTextStyle.current.copy(color = Color.LightGray)
                    DefaultPlaceholder(
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = placeholder,
                        style = placeholderStyle
                    )
                }
            }
        }
    )
}

@Composable
internal fun DefaultPlaceholder(modifier: Modifier = Modifier, placeholder: kotlin.String, style: TextStyle) {
    // Plain text with the given style. Width comes from the caller's modifier.
    Text(
        text = placeholder,
        modifier = modifier,
        style = style
    )
}

@Preview
@Composable
private fun AppTextFieldPreview() {
    // The value is fixed and the callback is a no-op, so the preview shows "Text" with no
    // placeholder.
    AppTextField(
        modifier = Modifier
            .fillMaxWidth(),
        value = "Text",
        backgroundColor = Color.White,
        onValueChange = {}
    )
}

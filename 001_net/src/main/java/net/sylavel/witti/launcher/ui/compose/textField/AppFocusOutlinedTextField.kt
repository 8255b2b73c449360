/*
 * A single-line outlined text field whose border color follows focus, value and error flags, with
 * an optional tappable image drawn over its end edge. Defaults come from
 * LocalFocusOutlinedAppTextFieldStyle and are read at each call. The focus listener writes a
 * remembered color state. The composable turns that state and the flags into one border color,
 * which it passes to AppTextField. AsteriskVisualTransformation is a separate mask that callers
 * can pass in as visualTransformation.
 */
package net.sylavel.witti.launcher.ui.compose.textField

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.preview.LightDarkPreviewLayout

/**
 * Masks input by showing one asterisk for each character, so a password-style field keeps its real
 * value in state.
 */
class AsteriskVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The output has the same length as the input, which is why OffsetMapping.Identity holds.
        // For "abc" the field shows "***", and a cursor at offset 2 maps to offset 2.
        val out = AnnotatedString("*".repeat(text.length))
        return TransformedText(out, OffsetMapping.Identity)
    }
}

/**
 * This style instance is used when no provider sets one. The field's parameter defaults read
 * .current, so a provider higher in the tree changes every field's defaults at once.
 */
val LocalFocusOutlinedAppTextFieldStyle = compositionLocalOf { AppFocusOutlinedTextFieldStyle() }

@Composable
fun AppFocusOutlinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String = "",
    minHeight: Dp = LocalFocusOutlinedAppTextFieldStyle.current.minHeight,
    textStyle: TextStyle? = LocalFocusOutlinedAppTextFieldStyle.current.textStyle,
    placeholderStyle: TextStyle? = LocalFocusOutlinedAppTextFieldStyle.current.placeholderStyle,
    backgroundColor: Color = LocalFocusOutlinedAppTextFieldStyle.current.backgroundColor,
    disabledBackgroundColor: Color = LocalFocusOutlinedAppTextFieldStyle.current.disabledBackgroundColor,
    borderWidth: Dp = LocalFocusOutlinedAppTextFieldStyle.current.borderWidth,
    borderRadius: Dp = LocalFocusOutlinedAppTextFieldStyle.current.borderRadius,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    contentPadding: PaddingValues = LocalFocusOutlinedAppTextFieldStyle.current.contentPadding,
    contentAlignment: Alignment = Alignment.CenterStart,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isErrorBorder: Boolean = false,
    isErrorValue: Boolean? = null,
    imageButton: Painter? = null,
    imageButtonClick: (() -> Unit)? = null,
    isValueBorder: Boolean = false,
    staticBorderColor: Boolean = false,
    cursorBrush: SolidColor = SolidColor(colorResource(R.color.black))
) {
    Box(modifier = modifier) {
        // The requester is remembered so the same instance stays attached through recompositions.
        val focusRequester = remember { mutableStateOf(FocusRequester()) }
        // This holds the focus-driven border color between recompositions. It starts transparent,
        // and only the onFocusChanged callback writes to it.
        val borderColor = remember { mutableStateOf(Color.Transparent) }

        // Static and error/value states override the focus-driven border color
        val borderColorLogic: Color = if (staticBorderColor) {
            Color(0xFF43B7FF)
        } else if (isErrorBorder && isErrorValue == true) {
            Color(0xFFEE0000)
        } else if (isErrorBorder) {
            borderColor.value
        } else if (isValueBorder && value.isNotEmpty()) {
            Color(0xFFB084FF)
        } else {
            borderColor.value
        }

        AppTextField(
            modifier = Modifier.fillMaxWidth()
                .focusRequester(focusRequester.value)
                .onFocusChanged {
                    // With a static border the state is left alone, because branch 137 ignores it
                    // anyway.
                    if (!staticBorderColor) {
                        borderColor.value =
                            if (it.isFocused) {
                                Color(0xFF43B7FF)
                            } else {
                                // On blur, the field goes back to 0xFFF5F5F5 only when empty. A
                                // field with text keeps the focused color. value is the one
                                // captured when this modifier lambda was built.
                                if (value.isEmpty()) {
                                    Color(0xFFF5F5F5)
                                } else {
                                    Color(0xFF43B7FF)
                                }
                            }
                    }
                },
            value = value,
            placeholder = placeholder,
            minHeight = minHeight,
            textStyle = textStyle,
            placeholderStyle = placeholderStyle,
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBackgroundColor,
            borderColor = borderColorLogic,
            borderWidth = borderWidth,
            borderRadius = borderRadius,
            enabled = enabled,
            readOnly = readOnly,
            maxLines = maxLines,
            maxLength = maxLength,
            contentPadding = contentPadding,
            contentAlignment = contentAlignment,
            onValueChange = onValueChange,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            cursorBrush = cursorBrush
        )
        // The image is a sibling in the Box, placed at the end edge and raised by zIndex so it
        // draws over the text field. Because clickable comes before padding, the whole 70px box is
        // tappable, while the image draws inside the padded area.
        if (imageButton != null) {
            Image(
                painter = imageButton,
                contentDescription = null,
                modifier = Modifier
                    .size(convertPxToDpWidth(70))
                    .zIndex(3f)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // With a null imageButtonClick, the image stays clickable but a tap does
                        // nothing.
                        imageButtonClick?.invoke()
                    }
                    .padding(end = convertPxToDpWidth(30))
            )
        }
    }
}

/**
 * This preview shows the field with text and the delete image, so the end overlay is visible.
 */
@LightDarkPreviewLayout
@Composable
private fun AppOutlinedTextFieldPreview() {
    AppFocusOutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = "Text",
        backgroundColor = Color.White,
        onValueChange = {},
        imageButton = painterResource(R.drawable.del_text_field)
    )
}

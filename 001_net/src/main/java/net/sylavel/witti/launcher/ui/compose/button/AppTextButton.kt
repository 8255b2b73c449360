/*
 * Wraps AppButton with a Text label and takes the default colors, padding, border, corner radius,
 * text style and click throttle from LocalAppTextButtonStyle, so a provider higher in the tree can
 * restyle every button below it. Arguments passed explicitly override those defaults. An optional
 * inner shadow is added to the caller's modifier before it reaches AppButton. The label falls back
 * to the ambient material text style when no text style is given.
 */
package net.sylavel.witti.launcher.ui.compose.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.shadow.innerShadow

/**
 * Because this uses compositionLocalOf, composables that read it recompose when a provider changes
 * the value; with no provider, the default AppTextButtonStyle() applies.
 */
val LocalAppTextButtonStyle = compositionLocalOf { AppTextButtonStyle() }

@Composable
fun AppTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isShadow: Boolean = false,
    text: String,
    textStyle: TextStyle? = LocalAppTextButtonStyle.current.textStyle,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    backgroundColor: Color = LocalAppTextButtonStyle.current.backgroundColor,
    disabledBackgroundColor: Color = LocalAppTextButtonStyle.current.disabledBackgroundColor,
    contentPadding: PaddingValues = LocalAppTextButtonStyle.current.contentPadding,
    borderWidth: Dp = LocalAppTextButtonStyle.current.borderWidth,
    cornerRadius: Dp = LocalAppTextButtonStyle.current.borderRadius,
    borderColor: Color = LocalAppTextButtonStyle.current.borderColor,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    throttle: Long = LocalAppTextButtonStyle.current.throttle,
    onClick: () -> Unit
) {
    // The shadow is appended after whatever the caller already chained. Its shape has a fixed
    // radius separate from cornerRadius, so changing cornerRadius does not reshape the shadow.
    val resultModifier = if (isShadow) {
        modifier.innerShadow(
            RoundedCornerShape(40.convertPxToDpWidth()),
            colorResource(R.color.black_shadow_50),
            20.dp,
            0.dp,
            0.dp,
            1.dp
        )
    } else {
        modifier
    }
    AppButton(
        modifier = resultModifier,
        enabled = enabled,
        backgroundColor = backgroundColor,
        disabledBackgroundColor = disabledBackgroundColor,
        contentPadding = contentPadding,
        borderWidth = borderWidth,
        borderRadius = cornerRadius,
        borderColor = borderColor,
        throttle = throttle,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        onClick = onClick
    ) {
        // A null textStyle, which the local style may supply, resolves to LocalTextStyle.current
        // here, so the label still gets the surrounding material text style.
        Text(
            text,
            overflow = overflow,
            style = textStyle ?: LocalTextStyle.current,
        )
    }
}

@Preview
@Composable
private fun AppTextButtonPreview() {
    // Only the background is overridden, so every other value comes from the default
    // AppTextButtonStyle, since no provider wraps the preview.
    AppTextButton(
        text = "Button",
        backgroundColor = Color.White,
        onClick = {}
    )
}

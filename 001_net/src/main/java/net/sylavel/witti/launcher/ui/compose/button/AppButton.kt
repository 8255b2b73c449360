/*
 * Renders a clickable Compose button as a Row whose background color animates between an enabled
 * and a disabled color, optionally clipped to rounded corners and outlined by a border. Every
 * style default is read from LocalAppButtonStyle, so a provider higher in the tree restyles all
 * buttons below it unless an argument overrides the value.
 */
package net.sylavel.witti.launcher.ui.compose.button

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.sylavel.wittilauncher.ui.compose.click.throttleClickable

/**
 * Falls back to a default AppButtonStyle when no value is provided above the caller.
 */
val LocalAppButtonStyle = compositionLocalOf { AppButtonStyle() }

@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = LocalAppButtonStyle.current.backgroundColor,
    disabledBackgroundColor: Color = LocalAppButtonStyle.current.disabledBackgroundColor,
    contentPadding: PaddingValues = LocalAppButtonStyle.current.contentPadding,
    borderWidth: Dp = LocalAppButtonStyle.current.borderWidth,
    borderRadius: Dp = LocalAppButtonStyle.current.borderRadius,
    borderColor: Color = LocalAppButtonStyle.current.borderColor,
    throttle: Long = LocalAppButtonStyle.current.throttle,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    val shape = RoundedCornerShape(borderRadius)
    // The state is read inside drawBehind, so each animation frame only redraws and does not
    // recompose the Row.
    val bkg by animateColorAsState(
        if (enabled) {
            backgroundColor
        } else {
            disabledBackgroundColor
        },
        label = ""
    )

    // A zero radius skips clipping, but the border still uses the shape, which is then a plain
    // rectangle.
    val buttonModifier = if (borderRadius > 0.dp) {
        modifier.clip(shape)
    } else {
        modifier
    }.let { m ->
        if (borderWidth > 0.dp) {
            m.border(borderWidth, borderColor, shape)
        } else {
            m
        }
    }

    // Modifier order matters: the background is drawn after the clip, so it follows the rounded
    // corners, and padding comes last, so the click area and background also cover the padded
    // space.
    Row(
        modifier = buttonModifier
            .drawBehind {
                drawRect(bkg)
            }
            .throttleClickable(throttle, enabled, onClick)
            .padding(contentPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content
    )
}


@Preview(showBackground = true)
@Composable
private fun AppButtonPreview() {
    // Shows an empty white button so the default border and padding can be previewed.
    AppButton(
        backgroundColor = Color.White,
        onClick = { }
    ) {

    }
}

/*
 * Builds a button that shows an optional image followed by text, handing its frame, enabled state,
 * throttle and click callback to AppButton and supplying only the inner row as content. Most
 * styling defaults are read from LocalAppTextButtonStyle at composition time, so the nearest
 * provided style applies unless a caller passes its own value.
 */
package net.sylavel.witti.launcher.ui.compose.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.preview.ThemePreviews
import net.sylavel.witti.launcher.ui.compose.spacer.SpacerWidth

/**
 * A textStyle of null is allowed and means the current LocalTextStyle is used instead.
 */
@Composable
fun AppImageTextButton(
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  text: String = "",
  image: Painter? = null,
  imageVector: ImageVector? = null,
  imageVectorColor: Color? = null,
  textImagePadding: Dp = 10.dp,
  imageSize: Dp = 10.dp,
  textStyle: TextStyle? = LocalAppTextButtonStyle.current.textStyle,
  overflow: TextOverflow = TextOverflow.Ellipsis,
  backgroundColor: Color = LocalAppTextButtonStyle.current.backgroundColor,
  disabledBackgroundColor: Color = LocalAppTextButtonStyle.current.disabledBackgroundColor,
  contentPadding: PaddingValues = LocalAppTextButtonStyle.current.contentPadding,
  borderWidth: Dp = LocalAppTextButtonStyle.current.borderWidth,
  borderRadius: Dp = LocalAppTextButtonStyle.current.borderRadius,
  borderColor: Color = LocalAppTextButtonStyle.current.borderColor,
  horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
  verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
  throttle: Long = LocalAppTextButtonStyle.current.throttle,
  onClick: () -> Unit
) {
  // Every frame and click parameter is forwarded unchanged; horizontalArrangement and
  // verticalAlignment go to AppButton, not to the inner row.
  AppButton(
    modifier = modifier,
    enabled = enabled,
    backgroundColor = backgroundColor,
    disabledBackgroundColor = disabledBackgroundColor,
    contentPadding = contentPadding,
    borderWidth = borderWidth,
    borderRadius = borderRadius,
    borderColor = borderColor,
    horizontalArrangement = horizontalArrangement,
    verticalAlignment = verticalAlignment,
    throttle = throttle,
    onClick = onClick
  ) {
    // This row always centres the image and text vertically, whatever verticalAlignment was
    // passed.
    Row(verticalAlignment = Alignment.CenterVertically) {
      // A painter wins over an ImageVector: if both are given, imageVector and imageVectorColor
      // are ignored.
      if (image != null) {
        Image(
          painter = image,
          contentDescription = null,
          modifier = Modifier.size(imageSize)
        )
      } else if (imageVector != null) {
        Image(
          painter = rememberVectorPainter(imageVector),
          contentDescription = null,
          modifier = Modifier.size(imageSize),
          colorFilter = imageVectorColor?.let {
            ColorFilter.tint(it)
          }
        )
      }

      // The spacer is drawn even when there is no image, so a text-only button still gets a
      // leading gap, 10.dp by default.
      SpacerWidth(width = textImagePadding)

      Text(
        text = text,
        style = textStyle ?: LocalTextStyle.current,
        overflow = overflow
      )
    }
  }
}


@ThemePreviews
@Composable
private fun AppImageTextButtonPreview() {
  // Previews the vector branch with a white background and no tint.
  AppImageTextButton(
    text = "Button",
    imageVector = ImageVector.vectorResource(R.drawable.ic_bluetooth_white),
    backgroundColor = Color.White,
    onClick = {

    }
  )
}

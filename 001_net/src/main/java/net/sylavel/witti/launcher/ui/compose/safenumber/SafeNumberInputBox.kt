/*
 * Draws one cell of a masked digit-entry row as a rounded box whose fill, border and glyph follow
 * the flags passed by the caller. Pixel measures go through the shared px-to-dp and px-to-sp
 * converters, so the sizes scale with the screen. The caller decides which cell is focused, which
 * cells hold digits and which cell is marked previous. This code only maps those flags to visuals
 * and keeps no state of its own.
 */
package net.sylavel.witti.launcher.ui.compose.safenumber

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToSpScaled
import net.sylavel.witti.launcher.ui.theme.nanumsquare

/**
 * The value is read only in the isPrevious branch, and a null value there renders as the text null
 * because toString on a null Char gives that.
 */
@Composable
fun SafeNumberInputBox(
    modifier: Modifier,
    isFocused: Boolean,
    hasValue: Boolean,
    value: Char?,
    isPrevious: Boolean,
) {
    // Clip and border use the same 19px radius, so the fill and outline corners line up. The fill
    // is blue once a digit is held and white otherwise. The border stays blue for a focused or
    // filled cell and turns gray only when both flags are false, so a focused empty cell is white
    // with a blue border.
    val baseModifier = modifier
        .clip(RoundedCornerShape(convertPxToDpWidth(19)))
        .background(if (hasValue) colorResource(R.color.color_43B7FF) else colorResource(R.color.white))
        .border(
            convertPxToDpWidth(2),
            if (!isFocused && !hasValue) colorResource(R.color.color_E9E9E9) else colorResource(R.color.color_43B7FF),
            RoundedCornerShape(convertPxToDpWidth(19))
        )
        .padding(horizontal = convertPxToDpWidth(30), vertical = convertPxToDpHeight(30))
    Box(
        modifier = baseModifier,
        contentAlignment = Alignment.Center
    ) {
        // Only the most recently entered digit is shown; earlier ones are masked.
        when {
            // Focus is checked first, so a focused cell shows nothing even if hasValue is true.
            // Its size is a fixed 50.sp rather than the scaled size the other branches use.
            isFocused -> {
                Text(
                    text = "",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.white),
                        fontSize = 50.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = nanumsquare,
                        textAlign = TextAlign.Center
                    )
                )
            }

            // The previous cell shows its digit in plain text, so a value of 7 is drawn as 7,
            // while every other filled cell drops to the masked branch below.
            hasValue && isPrevious -> {
                Text(
                    text = value.toString(),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.white),
                        fontSize = convertPxToSpScaled(50),
                        fontWeight = FontWeight.Bold,
                        fontFamily = nanumsquare,
                        textAlign = TextAlign.Center
                    )
                )
            }

            // A filled cell that is neither focused nor previous is drawn as an asterisk at the
            // larger scaled size of 70px.
            hasValue -> {
                Text(
                    text = "*",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.white),
                        fontSize = convertPxToSpScaled(70),
                        fontWeight = FontWeight.Bold,
                        fontFamily = nanumsquare,
                        textAlign = TextAlign.Center
                    )
                )
            }

            else -> {
                // An empty, unfocused cell draws an empty string, keeping the same Text element as
                // the other branches.
                Text(
                    text = "",
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.white),
                        fontSize = convertPxToSpScaled(50),
                        fontWeight = FontWeight.Bold,
                        fontFamily = nanumsquare,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}

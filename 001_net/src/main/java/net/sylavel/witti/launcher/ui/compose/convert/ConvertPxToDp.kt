package net.sylavel.witti.launcher.ui.compose.convert

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

/*
    Размещенные в каталоге функции позволяют пересчитать пиксели
    в DP для сохранения верстки адаптивной для разных разрешений
*/
@Composable
fun convertPxToDpWidth(pixelValue: Int) = (LocalDensity.current.run { pixelValue.toDp() } / LocalDensity.current.run { 1920.toDp() }) * LocalConfiguration.current.screenWidthDp.dp

/**
 * Density cancels in this ratio, so 600 of the 1200 design pixels always gives half of
 * screenHeightDp.
 */
@Composable
fun convertPxToDpHeight(pixelValue: Int) = (LocalDensity.current.run { pixelValue.toDp() } / LocalDensity.current.run { 1200.toDp() }) * LocalConfiguration.current.screenHeightDp.dp

@Composable
fun convertPxToSpScaled(pixelValue: Int): TextUnit {
    // Text scales with screen width; at font scale 1, 96 px becomes screenWidthDp / 20 sp.
    return (LocalDensity.current.run { pixelValue.toSp() }.value / LocalDensity.current.run { 1920.toDp().value } * LocalConfiguration.current.screenWidthDp).sp
}

// Int-receiver forms of the three converters above, for the callers that write 103.convertPxToDpHeight().
// Their JVM names differ, since on the JVM the receiver is just the first Int argument.
@Composable
@JvmName("convertPxToDpWidthOfInt")
fun Int.convertPxToDpWidth(): Dp = convertPxToDpWidth(this)

@Composable
@JvmName("convertPxToDpHeightOfInt")
fun Int.convertPxToDpHeight(): Dp = convertPxToDpHeight(this)

@Composable
@JvmName("convertPxToSpScaledOfInt")
fun Int.convertPxToSpScaled(): TextUnit = convertPxToSpScaled(this)

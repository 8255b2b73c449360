package net.sylavel.witti.launcher.screens.home

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import net.sylavel.witti.launcher.R
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpHeight
import net.sylavel.witti.launcher.ui.compose.convert.convertPxToDpWidth

// Battery icon that is offset horizontally by an animated value and shows the
// charging drawable while the battery is plugged in.
@Composable
fun ShakingBatteryIcon(batteryPlug: Boolean, modifier: Modifier = Modifier) {
    val shakeState = updateTransition(batteryPlug, label = "BatteryShake")

    // Every state maps to 0f, so the offset rests at 0 whenever no spec is running.
    val shakeOffset by shakeState.animateFloat(
        label = "shakeOffset",
        transitionSpec = {
            if (true isTransitioningTo false) {
                // Unplugging (true to false) gets a short 100 ms tween instead of the shake.
                tween(100)
            } else {
                // Any other change repeats the keyframe cycle 8 times: 8 × 1200 ms = 9.6 s in
                // total.
                repeatable(8, keyframes {
                    durationMillis = 1200
                    0f at 0 with LinearEasing
                    -2f at 200 with LinearEasing
                    // The offset swings between -2 and +2 dp every 200 ms.
                    2f at 400 with LinearEasing
                    -2f at 600 with LinearEasing
                    2f at 800 with LinearEasing
                    0f at 1000 with LinearEasing
                    // Holding 0 from 1000 to 1200 ms adds a pause before each repeat begins.
                    0f at 1200 with LinearEasing
                })
            }
        },
        targetValueByState = {
            0f
        }
    )

    Image(
        imageVector = if (batteryPlug) ImageVector.vectorResource(id = R.drawable.battery_charge) else ImageVector.vectorResource(
            id = R.drawable.battery
        ),
        contentDescription = null,
        modifier = modifier
            .offset(x = Dp(shakeOffset))
            .size(width = convertPxToDpWidth(23), height = convertPxToDpHeight(13))
    )

}

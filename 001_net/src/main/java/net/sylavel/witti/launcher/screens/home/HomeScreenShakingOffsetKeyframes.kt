/*
 * Supplies keyframes for a Float animation spec that lasts 400 ms.
 */
package net.sylavel.witti.launcher.screens.home

import androidx.compose.animation.core.KeyframesSpec

// Horizontal shake that settles back at zero offset.
internal object HomeScreenShakingOffsetKeyframes : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(spec: KeyframesSpec.KeyframesSpecConfig<Float>) {
        with(spec) {
            durationMillis = 400
            0f at 0
            // Offsets alternate in sign and halve from 8 to 4, so each swing is smaller than the
            // one before.
            8f at 50
            -8f at 150
            4f at 250
            -4f at 300
            0f at 400
        }
    }
}

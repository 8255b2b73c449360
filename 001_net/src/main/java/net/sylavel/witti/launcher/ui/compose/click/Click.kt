/*
 * Adds a clickable modifier that plays a short sound through a SoundPool and then runs the
 * caller's handler, with an optional ripple. The pool and its loaded sound id are remembered
 * across recompositions and are created only outside inspection mode. The pool is released when
 * the modifier leaves the composition.
 */
package net.sylavel.witti.launcher.ui.compose.click

import android.media.SoundPool
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import net.sylavel.witti.launcher.R

fun Modifier.click(
    enabled :Boolean = true,
    rippleEnable: Boolean = false,
    onClick: () -> Unit = {},
): Modifier = composed {
    val source = remember { MutableInteractionSource() }
    val isInPreview = LocalInspectionMode.current
    val context = LocalContext.current

    // No sound playback inside the preview/inspection mode
    val soundPool : SoundPool? = remember {
        if(isInPreview) null
        else SoundPool.Builder().setMaxStreams(1).build()
    }
    // An id of 0 stands for no loaded sound, and the click handler checks it before playing.
    val soundId = remember { if(isInPreview || soundPool == null) 0 else { soundPool.load(context, R.raw.btn_sound, 1) } }
    if(soundPool != null && !isInPreview) {
        DisposableEffect(Unit) {
            onDispose {
                soundPool.release()
            }
        }
    }

    this.clickable(
        interactionSource = source,
        indication = if (rippleEnable) {
            ripple()
        } else {
            null
        },
        enabled = enabled,
        onClick = {
            if(!isInPreview && soundPool != null && soundId != 0) {
                // Plays at full left and right volume, priority 1, with no loop and normal rate;
                // the handler runs whether or not a sound played.
                soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
            }
            onClick()
        }
    )
}

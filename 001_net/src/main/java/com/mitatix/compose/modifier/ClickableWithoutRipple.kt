/*
 * Adds a click handler with no press ripple; composed gives each use site its own interaction
 * source.
 */
package com.mitatix.compose.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.clickableWithoutRipple(onClick: () -> Unit = {}): Modifier = this.composed {
    // Remembered so the same source is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
}

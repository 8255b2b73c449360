/*
 * Immutable set of dialog appearance values; DialogBackground reads margin, corner radius, colour
 * and elevation from the current style as its parameter defaults, so one style instance themes
 * every dialog beneath it.
 */
package net.sylavel.witti.launcher.ui.compose.dialog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import net.sylavel.wittilauncher.ui.compose.dialog.defaultDialogProperties

data class AppDialogStyle(
    val borderRadius: Dp = 24.dp,
    val backgroundColor: Color = Color.White,
    val margin: PaddingValues = PaddingValues(20.dp),
    val shadowElevation: Dp = 8.dp,
    val properties: DialogProperties = defaultDialogProperties
)

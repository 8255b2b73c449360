/*
 * Shared Compose dialog settings: the dialog sets its own width and draws edge-to-edge behind
 * system bars.
 */
package net.sylavel.wittilauncher.ui.compose.dialog

import androidx.compose.ui.window.DialogProperties

val defaultDialogProperties
    get() = DialogProperties(
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false,
    )

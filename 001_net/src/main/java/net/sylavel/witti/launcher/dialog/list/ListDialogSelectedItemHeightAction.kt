/*
 * Stores each reported row height in pixels into shared state, replacing the previous value.
 */
package net.sylavel.witti.launcher.dialog.list

import androidx.compose.runtime.MutableIntState

internal class ListDialogSelectedItemHeightAction(
    private val selectedItemHeightPx: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(height: Int) {
        selectedItemHeightPx.intValue = height
    }
}

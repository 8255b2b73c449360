/*
 * Stores each height it receives into a shared MutableIntState.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import androidx.compose.runtime.MutableIntState

private class TodayMissionListHeightAction(
    private val selectedItemHeightPx: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(height: Int) {
        // Writing intValue lets Compose readers of this state see the new height.
        selectedItemHeightPx.intValue = height
    }
}

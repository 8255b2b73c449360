/*
 * Handles a click on a mission by recording it as selected, passing its AllItem conversion to
 * moveWebView, and then calling onDismiss.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import androidx.compose.runtime.MutableState

import net.sylavel.witti.launcher.data.curriculum.AllItem
import net.sylavel.witti.launcher.data.curriculum.MissionItem
import net.sylavel.witti.launcher.data.curriculum.toAllItem

private class TodayMissionListSelectAction(
    private val moveWebView: (AllItem) -> Unit,
    private val onDismiss: () -> Unit,
    private val selectedItem: MutableState<MissionItem?>,
) : (MissionItem) -> Unit {
    override fun invoke(item: MissionItem) {
        // The selection is stored before the navigation and dismiss calls run.
        selectedItem.value = item
        moveWebView(item.toAllItem())
        onDismiss()
    }
}

/*
 * Draws the lazy-list row at an index by looking up that mission and passing it to Item, along
 * with the click callback, the current selection and the height callback.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import net.sylavel.witti.launcher.data.curriculum.MissionItem

class TodayMissionListItemContent(
    private val items: List<MissionItem>,
    private val onClick: (MissionItem) -> Unit,
    private val selectedItem: MissionItem?,
    private val onHeight: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Only the index picks the row; the scope parameter is unused.
        val item = items[index]
        Item(
            item = item,
            onClick = onClick,
            selectedItem = selectedItem,
            onHeight = onHeight,
        )
    }
}

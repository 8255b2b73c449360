/*
 * Turns a per-item content-type function into a lookup by index over a fixed item list.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import net.sylavel.witti.launcher.data.curriculum.MissionItem

class TodayMissionListContentTypeAt(
    private val contentType: (MissionItem) -> Any,
    private val items: List<MissionItem>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = contentType.invoke(items[index])
}

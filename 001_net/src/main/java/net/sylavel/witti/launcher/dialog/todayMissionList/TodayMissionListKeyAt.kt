/*
 * Turns a per-item key function into a key lookup by index over a fixed list of missions.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import net.sylavel.witti.launcher.data.curriculum.MissionItem

class TodayMissionListKeyAt(
    private val key: (MissionItem) -> Any,
    private val items: List<MissionItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}

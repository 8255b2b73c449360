/*
 * Keys each mission by contentId, and uses an empty string when it is null.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import net.sylavel.witti.launcher.data.curriculum.MissionItem

private object TodayMissionListItemKey : (MissionItem) -> String {
    override fun invoke(item: MissionItem): String = item.contentId ?: ""
}

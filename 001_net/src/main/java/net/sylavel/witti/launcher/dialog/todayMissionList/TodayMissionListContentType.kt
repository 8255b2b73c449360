/*
 * Maps every mission item to ITEM, so all rows share one content type.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import net.sylavel.witti.launcher.data.curriculum.MissionItem

private object TodayMissionListContentType : (MissionItem) -> ListContentType {
    override fun invoke(item: MissionItem): ListContentType = ListContentType.ITEM
}

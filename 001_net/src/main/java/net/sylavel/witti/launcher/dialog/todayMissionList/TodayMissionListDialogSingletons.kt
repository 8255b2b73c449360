/*
 * Stores one composable lambda that renders TodayMissionListDialog with fixed title and subtitle
 * text, no missions and handlers that ignore their input.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import androidx.compose.runtime.Composable

object TodayMissionListDialogSingletons {
    internal val emptyDialog =
        @Composable {
            TodayMissionListDialog(
                title = "글로벌리더 4세반 님의 오늘의 학습",
                subTitle = "오늘의 학습을 모두 완료하고, 위티버스에 입장해 보세요.",
                missionList = emptyList(),
                onDismiss = {},
                moveWebView = { _ -> },
            )
        }
}

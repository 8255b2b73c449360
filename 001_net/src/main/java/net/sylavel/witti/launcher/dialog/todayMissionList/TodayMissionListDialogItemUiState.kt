/*
 * Holds the immutable display state for one row of the mission list dialog.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

import androidx.annotation.DrawableRes

data class TodayMissionListDialogItemUiState(
    val id: Int,
    val name: String,
    @DrawableRes val icon: Int,
    val comTypeNm: String,
    val catgryNm: String,
    val isCompleted: Boolean
)

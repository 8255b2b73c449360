/*
 * Holds whether the today-mission guide is visible; it starts visible.
 */
package net.sylavel.witti.launcher.screens.todayMissionGuide

data class TodayMissionGuideUiState(
    val showTodayMissionGuide: Boolean = true
)

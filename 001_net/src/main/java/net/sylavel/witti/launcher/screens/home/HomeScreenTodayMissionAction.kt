/*
 * Action that shows the today mission popup by always passing true.
 */
package net.sylavel.witti.launcher.screens.home

internal class HomeScreenTodayMissionAction(
    private val showTodayMissionPopup: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        showTodayMissionPopup(true)
    }
}

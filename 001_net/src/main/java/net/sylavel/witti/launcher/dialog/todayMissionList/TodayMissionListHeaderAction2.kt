/*
 * A second header action, also with an empty body.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

private object TodayMissionListHeaderAction2 : () -> Unit {
    override fun invoke() {
    }
}

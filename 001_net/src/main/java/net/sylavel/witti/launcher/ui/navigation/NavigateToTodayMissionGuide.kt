/*
 * Opens the today mission guide single top; unlike the login result path, it leaves the back stack
 * intact.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.navigation.NavHostController

class NavigateToTodayMissionGuide(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(AppDestinations.TodayMissionGuide) {
            launchSingleTop = true
        }
    }
}

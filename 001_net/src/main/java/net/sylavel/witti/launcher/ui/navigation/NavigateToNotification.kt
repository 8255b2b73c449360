/*
 * Callable that opens notifications; single top stops repeated calls from stacking copies of the
 * screen.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.navigation.NavHostController

class NavigateToNotification(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(AppDestinations.Notification) {
            launchSingleTop = true
        }
    }
}

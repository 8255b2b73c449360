/*
 * Callable that opens the app drawer, reusing the top entry when the drawer is already showing.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.navigation.NavHostController

class NavigateToAppDrawer(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(AppDestinations.AppDrawer) {
            launchSingleTop = true
        }
    }
}

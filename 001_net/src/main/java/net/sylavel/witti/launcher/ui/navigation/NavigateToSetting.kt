/*
 * Callable that opens settings without pushing a second copy when settings is already on top.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.navigation.NavHostController

class NavigateToSetting(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(AppDestinations.Setting) {
            launchSingleTop = true
        }
    }
}

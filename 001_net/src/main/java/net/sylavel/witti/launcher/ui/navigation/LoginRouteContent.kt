/*
 * Hosts the login screen as a navigation destination; its parent password request pushes the safe
 * number screen on top, so pressing back returns to login.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.login.LoginRoute

class LoginRouteContent(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        LoginRoute(
            moveParentPassword = {
                navController.navigate(AppDestinations.SafeNumber)
            }
        )
    }
}

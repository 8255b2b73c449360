/*
 * Hosts the login result screen as a navigation destination; when that screen asks to go home, it
 * opens the today mission guide as a fresh root instead of stacking it on the login flow.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.loginresult.LoginResultRoute

class LoginResultRouteContent(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        LoginResultRoute(
            moveHome = {
                navController.navigate(AppDestinations.TodayMissionGuide) {
                    // Drop the whole graph so back does not return to the login flow
                    popUpTo(navController.graph.id) {
                        // Inclusive pops the graph entry itself too, so the guide ends up as the
                        // only destination on the back stack.
                        inclusive = true
                    }
                }
            }
        )
    }
}

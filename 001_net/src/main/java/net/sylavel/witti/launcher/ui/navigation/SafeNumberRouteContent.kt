/*
 * Hosts the safe number screen; its callback pushes login result plainly, leaving login and safe
 * number on the back stack until login result's move home clears the whole graph.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.safenumber.SafeNumberRoute

class SafeNumberRouteContent(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        SafeNumberRoute(
            moveLoginResult = {
                navController.navigate(AppDestinations.LoginResult)
            }
        )
    }
}

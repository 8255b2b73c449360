/*
 * Shows InitializeRoute and lets it move on to Login through the navigation controller given at
 * construction.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.initialize.InitializeRoute

internal class InitializeDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Login is pushed on top with no popUpTo or launchSingleTop, so Initialize stays beneath
        // it and each call adds another Login entry.
        InitializeRoute(
            moveLogin = {
                navController.navigate(AppDestinations.Login)
            }
        )
    }
}

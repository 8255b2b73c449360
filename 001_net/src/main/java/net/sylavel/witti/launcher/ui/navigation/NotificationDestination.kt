/*
 * Shows NotificationRoute and lets it leave through the navigation controller given at
 * construction.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.notification.NotificationRoute

internal class NotificationDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Leaving goes through safePopBackStack, the same extension UpdateInstallerDestination
        // uses, so changing it changes how both screens exit.
        NotificationRoute(
            back = { navController.safePopBackStack() }
        )
    }
}

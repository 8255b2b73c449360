/*
 * Shows UpdateInstallerRoute and lets it leave through the navigation controller given at
 * construction.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerRoute

internal class UpdateInstallerDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Exit uses safePopBackStack, shared with NotificationDestination, so any change to that
        // extension also changes how this screen leaves.
        UpdateInstallerRoute(
            back = { navController.safePopBackStack() }
        )
    }
}

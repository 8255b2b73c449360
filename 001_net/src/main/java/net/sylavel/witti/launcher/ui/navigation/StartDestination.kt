/*
 * Shows StartRoute, the branch point that can send the user to Home, LoginResult, Initialize,
 * TodayMissionGuide or UpdateInstaller; each callback sets its own back-stack rule on the shared
 * controller.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.start.StartRoute

internal class StartDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        StartRoute(
            moveHome = {
                navController.navigate(AppDestinations.Home) {
                    // popUpTo the graph id with inclusive = true pops every entry in the graph, so
                    // Home becomes the only entry and Back cannot return to Start; Initialize and
                    // TodayMissionGuide below do the same.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            },
            moveLoginResult = {
                navController.navigate(AppDestinations.LoginResult) {
                    // Start stays below LoginResult, and launchSingleTop stops repeated calls from
                    // stacking a second LoginResult on top.
                    launchSingleTop = true
                }
            },
            moveInitialize = {
                navController.navigate(AppDestinations.Initialize) {
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            },
            moveTodayMissionGuid = {
                navController.navigate(AppDestinations.TodayMissionGuide) {
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            },
            moveUpdateInstallerScreen = { args ->
                args?.let {
                    navController.navigate(
                        AppDestinations.UpdateInstaller(
                            url = it.url,
                            fileName = it.fileName,
                            packageName = it.packageName
                        )
                    ) {
                        launchSingleTop = true
                    }
                }
            }
        )
    }
}

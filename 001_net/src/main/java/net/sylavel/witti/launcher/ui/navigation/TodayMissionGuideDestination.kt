/*
 * Shows TodayMissionGuidRoute and lets it go on to Home through the navigation controller given at
 * construction.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.todayMissionGuide.TodayMissionGuidRoute

internal class TodayMissionGuideDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        TodayMissionGuidRoute(
            movHome = {
                navController.navigate(AppDestinations.Home) {
                    // Popping the whole graph, inclusive, leaves Home as the only entry, so Back
                    // from Home cannot return to the guide or anything before it.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        )
    }
}

/*
 * Builds the composable content for the home destination. Each of the six move callbacks of
 * HomeRoute gets a NavigateTo object built from the same navController. Every callback therefore
 * acts on the controller passed in here.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import net.sylavel.witti.launcher.screens.home.HomeRoute

internal fun HomeRouteLambda(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HomeRoute(moveAppDrawer = NavigateToAppDrawer(navController = navController),moveSetting = NavigateToSetting(navController = navController),moveNotification = NavigateToNotification(navController = navController),moveWebView = NavigateToWebView(navController = navController),moveTodayMissionGuide = NavigateToTodayMissionGuide(navController = navController),moveUpdateInstallerScreen = NavigateToUpdateInstaller(navController = navController))
  }

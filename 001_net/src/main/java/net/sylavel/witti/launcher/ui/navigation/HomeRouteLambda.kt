package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import net.sylavel.witti.launcher.screens.home.HomeRoute

/**
 * Builds the home destination's content. Every navigation and launch callback handed to HomeRoute
 * is bound to this same navController.
 */
internal fun HomeRouteLambda(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HomeRoute(onNavigateToAppDrawer = HomeRouteLambda1(navController = navController),onNavigateToSetting = HomeRouteLambda2(navController = navController),onNavigateToEdit = HomeRouteLambda3(navController = navController),onNavigateToWebView = HomeRouteLambda4(navController = navController),onLaunchApp = HomeRouteLambda5(navController = navController),onLaunchTransparentFolderApp = HomeRouteLambda6(navController = navController))
  }

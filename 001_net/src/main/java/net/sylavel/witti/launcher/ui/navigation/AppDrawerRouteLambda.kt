/*
 * Builds the composable content for the app drawer destination. AppDrawerRoute gets a back
 * callback that pops the stack of this same controller.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import net.sylavel.witti.launcher.screens.appdrawer.AppDrawerRoute

internal fun AppDrawerRouteLambda(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AppDrawerRoute(back = AppDrawerBackLambda(navController = navController))
  }

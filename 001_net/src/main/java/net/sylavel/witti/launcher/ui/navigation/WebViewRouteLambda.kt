/*
 * Builds the composable content for the web view destination. WebViewRoute gets a back callback
 * that pops the stack of this same controller.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import net.sylavel.witti.launcher.screens.webview.WebViewRoute

internal fun WebViewRouteLambda(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WebViewRoute(back = WebViewBackLambda(navController = navController))
  }

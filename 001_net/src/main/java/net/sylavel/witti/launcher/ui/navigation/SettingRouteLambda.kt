/*
 * Builds the composable content for the setting destination. SettingRoute gets a back callback
 * that pops the stack of this same controller.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import net.sylavel.witti.launcher.screens.setting.SettingRoute

internal fun SettingRouteLambda(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingRoute(back = SettingBackLambda(navController = navController))
  }

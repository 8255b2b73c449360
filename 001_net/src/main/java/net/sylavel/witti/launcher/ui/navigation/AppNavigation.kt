/*
 * Maps each AppDestinations type to its screen in one NavHost that opens on Start and fades
 * between screens. Every screen gets the same navController, and screens are wired three ways:
 * objects called with the scope and back stack entry, objects whose Content is called inside their
 * scope, and objects passed directly as the content lambda.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

@Composable
fun AppNavigation(
    navController: NavHostController,
    modifier: Modifier
) {
    // Pop transitions are not set, so Navigation Compose reuses these enter and exit fades when
    // going back.
    NavHost(
        navController = navController,
        startDestination = AppDestinations.Start,
        modifier = modifier,
        // Fade in/out on every destination change
        enterTransition = { fadeIn(animationSpec = tween(500)) },
        exitTransition = { fadeOut(animationSpec = tween(500)) }
    ) {
        // The destination object is called like a function with the animated content scope and the
        // back stack entry.
        composable<AppDestinations.Start> { StartDestination(navController)(this, it) }
        composable<AppDestinations.Initialize> { InitializeDestination(navController)(this, it) }
        // with puts the route content object in scope so its Content can be called with the back
        // stack entry.
        composable<AppDestinations.Login> { with(LoginRouteContent(navController)) { Content(it) } }
        composable<AppDestinations.SafeNumber> { with(SafeNumberRouteContent(navController)) { Content(it) } }
        composable<AppDestinations.LoginResult> { with(LoginResultRouteContent(navController)) { Content(it) } }
        composable<AppDestinations.TodayMissionGuide> { TodayMissionGuideDestination(navController)(this, it) }
        // The object itself is passed as the content lambda, so it must match the composable
        // content signature.
        composable<AppDestinations.Home>(content = HomeRouteLambda(navController))
        composable<AppDestinations.AppDrawer>(content = AppDrawerRouteLambda(navController))
        composable<AppDestinations.WebView>(content = WebViewRouteLambda(navController))
        composable<AppDestinations.Notification> { NotificationDestination(navController)(this, it) }
        composable<AppDestinations.UpdateInstaller> { UpdateInstallerDestination(navController)(this, it) }
        composable<AppDestinations.Setting>(content = SettingRouteLambda(navController))
    }
}

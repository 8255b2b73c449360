/*
 * Callable that navigates straight to a web view destination the caller has already built, opening
 * it single top.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.navigation.NavHostController

class NavigateToWebView(private val navController: NavHostController) : (AppDestinations.WebView) -> Unit {
    override fun invoke(args: AppDestinations.WebView) {
        navController.navigate(args) {
            launchSingleTop = true
        }
    }
}

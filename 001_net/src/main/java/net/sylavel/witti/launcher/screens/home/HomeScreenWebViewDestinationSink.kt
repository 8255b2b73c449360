/*
 * Accepts an AppDestinations.WebView destination and does nothing with it.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.ui.navigation.AppDestinations

internal object HomeScreenWebViewDestinationSink : (AppDestinations.WebView) -> Unit {
    override fun invoke(it: AppDestinations.WebView) {}
}

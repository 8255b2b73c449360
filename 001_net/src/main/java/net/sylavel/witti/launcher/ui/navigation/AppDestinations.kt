/*
 * Navigation targets form a sealed hierarchy of kotlinx.serialization-annotated types, so each
 * route can be encoded and decoded as a value. Screens without arguments are data objects, while
 * WebView and UpdateInstaller are data classes that carry their arguments as fields.
 */
package net.sylavel.witti.launcher.ui.navigation

import kotlinx.serialization.Serializable
import net.sylavel.witti.launcher.screens.webview.WebViewType

sealed class AppDestinations {

    @Serializable data object Start : AppDestinations()

    /**
     * Every argument is nullable and defaults to null, so a WebView route can be built with any
     * subset of fields, and each field may arrive as null.
     */
    @Serializable data class WebView(
        val cd: String? = null,
        val curriculumTp: Int? = null,
        val childAge: Int? = null,
        val childId: String? = null,
        val month: Int? = null,
        val week: Int? = null,
        val type: WebViewType? = null,
        val parentTp: String? = null,
        val curtniSeq: String? = null,
        val itemCd: String? = null,
    ): AppDestinations()

    @Serializable data object Initialize : AppDestinations()

    @Serializable data object Login : AppDestinations()

    @Serializable data object LoginResult : AppDestinations()

    @Serializable data object Home : AppDestinations()

    @Serializable data object AppDrawer : AppDestinations()

    @Serializable data object Setting : AppDestinations()

    @Serializable data object Notification : AppDestinations()

    @Serializable data object SafeNumber : AppDestinations()

    @Serializable data object TodayMissionGuide : AppDestinations()

    /**
     * These fields also default to null, so the route can be created with none of them set.
     */
    @Serializable data class UpdateInstaller(
        val url: String? = null,
        val fileName: String? = null,
        val packageName: String? = null
    ) : AppDestinations()
}

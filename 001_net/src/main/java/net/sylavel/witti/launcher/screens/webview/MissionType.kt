/*
 * Maps each mission kind to the lowercase string held in its type property.
 */
package net.sylavel.witti.launcher.screens.webview

enum class MissionType(val type: String) {
    LAUNCHER("launcher"),
    DASHBOARD("dashboard")
}

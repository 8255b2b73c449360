/*
 * Enum with one constant, CONTENT, naming a refresh indicator position.
 */
package net.sylavel.witti.launcher.ui.compose.screen

enum class ScreenRefreshIndicatorPosition {
    CONTENT,
}

/*
 * Holds the notification screen state; the defaults mean not loading, unlocked, and no URL.
 */
package net.sylavel.witti.launcher.screens.notification

data class NotificationUiState(
    val isLoading: Boolean  = false,
    val isScreenLock: Boolean  = false,
    val notificationUrl: String = ""
)

/*
 * Feeds Compose previews one default NotificationUiState: not loading, unlocked, with an empty
 * URL.
 */
package net.sylavel.witti.launcher.screens.notification

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class NotificationUiStateProvider: PreviewParameterProvider<NotificationUiState> {
    override val values = sequenceOf(NotificationUiState())
}

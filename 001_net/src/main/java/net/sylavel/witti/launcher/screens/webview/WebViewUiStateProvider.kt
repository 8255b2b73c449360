/*
 * Supplies a single default WebViewUiState as the parameter value for Compose previews.
 */
package net.sylavel.witti.launcher.screens.webview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class WebViewUiStateProvider : PreviewParameterProvider<WebViewUiState> {
    override val values = sequenceOf(
        WebViewUiState()
    )
}

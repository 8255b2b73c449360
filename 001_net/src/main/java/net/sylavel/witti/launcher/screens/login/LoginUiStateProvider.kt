/*
 * Supplies sample login states to Compose previews.
 */
package net.sylavel.witti.launcher.screens.login

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class LoginUiStateProvider : PreviewParameterProvider<LoginUiState> {
    /**
     * Two cases: all defaults, and both fields flagged empty with an error message.
     */
    override val values: Sequence<LoginUiState> = sequenceOf(
            LoginUiState(),
            LoginUiState(
                idEmpty = true,
                pwEmpty = true,
                errorMessage = "로그인 실패"
            )
        )

}

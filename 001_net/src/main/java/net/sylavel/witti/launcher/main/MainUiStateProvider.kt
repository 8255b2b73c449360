/*
 * Supplies Compose preview samples of MainUiState: one with the network error popup shown, and one
 * with a server error popup carrying code 500.
 */
package net.sylavel.witti.launcher.main

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.sylavel.witti.launcher.data.base.ErrorState

class MainUiStateProvider : PreviewParameterProvider<MainUiState> {
    override val values: Sequence<MainUiState> = sequenceOf(
            MainUiState(showNetworkErrorPopup = true),
            MainUiState(
                showServerErrorPopup = ErrorState(
                    code = 500,
                    message = "서버에러 입니다."
                )
            )
        )
}

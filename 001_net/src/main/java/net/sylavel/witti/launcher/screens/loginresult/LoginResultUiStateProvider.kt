/*
 * Feeds a sample login result state to Compose previews.
 */
package net.sylavel.witti.launcher.screens.loginresult

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import net.sylavel.witti.launcher.data.user.ChildInfo

class LoginResultUiStateProvider : PreviewParameterProvider<LoginResultUiState> {
    /**
     * A single sample: a name and three children with idx 1 to 3; other fields keep their
     * defaults, so screen lock stays true and selectedChild is ChildInfo().
     */
    override val values: Sequence<LoginResultUiState> = sequenceOf(
            LoginResultUiState(
                name = "아무개",
                childList = listOf(
                    ChildInfo(idx = 1,
                        childNm = "홍길동"),
                    ChildInfo(idx = 2,
                        childNm = "김철수"),
                    ChildInfo(idx = 3,
                        childNm = "김영희")
                )
            )
        )
}

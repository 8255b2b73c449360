package net.sylavel.witti.launcher.screens.setting.classsetting

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.sylavel.witti.launcher.data.user.ChildInfo

class ClassSettingUiStateProvider : PreviewParameterProvider<ClassSettingUiState> {
    /**
     * One Compose preview sample with two children and the first selected; isLoading keeps its
     * default true.
     */
    override val values: Sequence<ClassSettingUiState> =
        sequenceOf(
            ClassSettingUiState(
                parentNm = "푸른숲 해님유치원",
                childList = listOf(
                    ChildInfo(childName = "김철수"),
                    ChildInfo(childName = "이영희")
                ),
                selectedChild = ChildInfo(childName = "김철수")
            ),
        )
}

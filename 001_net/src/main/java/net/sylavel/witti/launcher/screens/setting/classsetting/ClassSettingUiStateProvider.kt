/*
 * Supplies sample ClassSettingUiState for Compose previews: a parent name, two children, and a
 * selected child named like the first.
 */
package net.sylavel.witti.launcher.screens.setting.classsetting

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.sylavel.witti.launcher.data.user.ChildInfo

class ClassSettingUiStateProvider : PreviewParameterProvider<ClassSettingUiState> {
    /**
     * One element, so each preview renders once; isLoading keeps its true default.
     */
    override val values: Sequence<ClassSettingUiState> =
        sequenceOf(
            ClassSettingUiState(
                parentNm = "푸른숲 해님유치원",
                childList = listOf(
                    ChildInfo(childNm = "김철수"),
                    ChildInfo(childNm = "이영희")
                ),
                selectedChild = ChildInfo(childNm = "김철수")
            ),
        )
}

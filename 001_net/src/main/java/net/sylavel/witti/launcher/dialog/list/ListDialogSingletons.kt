/*
 * Holds a ready-made composable that shows a ListDialog with twenty numbered sample items and
 * no-op callbacks.
 */
package net.sylavel.witti.launcher.dialog.list

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.toImmutableList

internal object ListDialogSingletons {
    val sampleDialog: @Composable () -> Unit = {
        ListDialog(
            title = "하루 이용시간 설정",
            subtitle = "우리 아이의 위티박스 이용 시간이 걱정된다면\n하루 이용 시간을 설정해 주세요.",
            items = buildList(20) {
                // Ids run 0 to 19 while names start at 1, so index 0 becomes id 0, "Item 1".
                repeat(20) { index: Int ->
                    add(ListDialogItemUiState(index, "Item ${index + 1}"))
                }
            }.toImmutableList(),
            onConfirm = {},
            onDismiss = {},
        )
    }
}

/*
 * Builds the per-index row lambda for a lazy list, rendering Item for items[index] with shared
 * click, selection and height callbacks; the index must be within items.
 */
package net.sylavel.witti.launcher.dialog.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun listDialogItemContent(
    items: List<ListDialogItemUiState>,
    onClick: (ListDialogItemUiState) -> Unit,
    selectedItem: ListDialogItemUiState,
    onHeight: (Int) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    Item(
        item = items[index],
        onClick = onClick,
        selectedItem = selectedItem,
        onHeight = onHeight,
    )
}

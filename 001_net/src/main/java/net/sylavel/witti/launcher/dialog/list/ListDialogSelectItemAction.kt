/*
 * Click handler that stores the tapped item into the shared selection state, which the confirm
 * action later reads.
 */
package net.sylavel.witti.launcher.dialog.list

import androidx.compose.runtime.MutableState

internal class ListDialogSelectItemAction(
    private val selectedItem: MutableState<ListDialogItemUiState>,
) : (ListDialogItemUiState) -> Unit {
    override fun invoke(item: ListDialogItemUiState) {
        selectedItem.value = item
    }
}

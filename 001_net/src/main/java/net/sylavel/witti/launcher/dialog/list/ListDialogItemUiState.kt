/*
 * Row data for the list dialog: numeric id plus display name.
 */
package net.sylavel.witti.launcher.dialog.list

data class ListDialogItemUiState(
    val id: Int,
    val name: String,
)

/*
 * Key lambda using the item id; lazy-list keys must be unique per list.
 */
package net.sylavel.witti.launcher.dialog.list

internal val ListDialogItemKey = { item: ListDialogItemUiState -> item.id }

/*
 * Content-type lambda that maps every dialog item to ListContentType.ITEM.
 */
package net.sylavel.witti.launcher.dialog.list

internal val ListDialogItemContentType = { _: ListDialogItemUiState -> ListContentType.ITEM }

/*
 * Content-type tag for list dialog rows; the only value is ITEM.
 */
package net.sylavel.witti.launcher.dialog.list

internal enum class ListContentType {
    ITEM,
}

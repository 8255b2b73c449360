/*
 * Defines the content-type tags for mission list rows, with ITEM as the only value.
 */
package net.sylavel.witti.launcher.dialog.todayMissionList

internal enum class ListContentType {
    ITEM
}

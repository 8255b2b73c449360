/*
 * Three outcomes a message dialog reports: cancel, positive or negative.
 */
package net.sylavel.witti.launcher.dialog.message

enum class MessageDialogResult {
    CANCEL,
    POSITIVE,
    NEGATIVE
}

/*
 * Three outcomes a reward dialog reports: cancel, positive or negative.
 */
package net.sylavel.witti.launcher.dialog.reward

enum class RewardDialogResult {
    CANCEL,
    POSITIVE,
    NEGATIVE
}

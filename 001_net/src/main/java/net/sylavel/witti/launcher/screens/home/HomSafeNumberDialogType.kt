/*
 * Declares seven constants of HomSafeNumberDialogType, NONE among them, in fixed order.
 */
package net.sylavel.witti.launcher.screens.home

enum class HomSafeNumberDialogType {
    NONE,
    SETTING,
    NOTIFICATION,
    REPORT,
    SALES_KIT,
    APP_DRAWER,
    LIMIT_TIME
}

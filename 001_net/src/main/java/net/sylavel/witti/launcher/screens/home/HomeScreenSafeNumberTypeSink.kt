/*
 * Ignores any safe number dialog type passed in, doing nothing.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenSafeNumberTypeSink : (HomSafeNumberDialogType) -> Unit {
    override fun invoke(type: HomSafeNumberDialogType) {}
}

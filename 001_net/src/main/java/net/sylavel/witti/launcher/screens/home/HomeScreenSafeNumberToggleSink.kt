/*
 * Takes a show flag and a dialog type and ignores both.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenSafeNumberToggleSink : (Boolean, HomSafeNumberDialogType) -> Unit {
    override fun invoke(show: Boolean, type: HomSafeNumberDialogType) {}
}

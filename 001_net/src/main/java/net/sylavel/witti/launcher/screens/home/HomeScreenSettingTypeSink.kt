/*
 * A no-op of the same shape, for a setting given as a dialog type.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenSettingTypeSink : (HomSafeNumberDialogType) -> Unit {
    override fun invoke(type: HomSafeNumberDialogType) {}
}

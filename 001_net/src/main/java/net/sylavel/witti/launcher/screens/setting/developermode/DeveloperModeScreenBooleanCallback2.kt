/*
 * File-private Boolean handler whose invoke discards the value and returns Unit immediately.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

private object DeveloperModeScreenBooleanCallback2 : (Boolean) -> Unit
{
	override fun invoke(it: Boolean): Unit = Unit
}

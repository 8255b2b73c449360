/*
 * Does nothing when called: a file-private Boolean function object returning Unit.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

private object DeveloperModeScreenBooleanCallback8 : (Boolean) -> Unit
{
	override fun invoke(it: Boolean): Unit = Unit
}

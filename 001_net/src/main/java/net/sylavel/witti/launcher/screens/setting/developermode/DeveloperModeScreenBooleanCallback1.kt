/*
 * File-private function object that ignores its Boolean argument and does nothing.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

private object DeveloperModeScreenBooleanCallback1 : (Boolean) -> Unit
{
	override fun invoke(checked: Boolean): Unit = Unit
}

/*
 * Takes a Context and a Boolean, uses neither and returns Unit; visible only in this file.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

import android.content.Context

private object DeveloperModeScreenContextBooleanCallback6 : (Context, Boolean) -> Unit
{
	override fun invoke(context: Context, toggleable: Boolean): Unit = Unit
}

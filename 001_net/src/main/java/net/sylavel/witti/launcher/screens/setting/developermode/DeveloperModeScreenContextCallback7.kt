/*
 * Ignores the Context it receives and returns Unit; declared private to this file.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

import android.content.Context

private object DeveloperModeScreenContextCallback7 : (Context) -> Unit
{
	override fun invoke(it: Context): Unit = Unit
}

/*
 * No-op function object over Context, visible only inside this file.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

import android.content.Context

private object DeveloperModeScreenContextCallback4 : (Context) -> Unit
{
	override fun invoke(it: Context): Unit = Unit
}

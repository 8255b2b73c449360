/*
 * File-private Context handler whose invoke returns Unit without touching the Context.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

import android.content.Context

private object DeveloperModeScreenContextCallback3 : (Context) -> Unit
{
	override fun invoke(it: Context): Unit = Unit
}

/*
 * File-private two-argument function object; invoke ignores both the Context and the Boolean and
 * returns Unit.
 */
package net.sylavel.witti.launcher.screens.setting.developermode

import android.content.Context

private object DeveloperModeScreenContextBooleanCallback5 : (Context, Boolean) -> Unit
{
	override fun invoke(context: Context, checked: Boolean): Unit = Unit
}

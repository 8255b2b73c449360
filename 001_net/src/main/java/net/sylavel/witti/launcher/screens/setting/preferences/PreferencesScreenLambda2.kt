/*
 * Another singleton Context callback whose invoke ignores its argument and returns Unit.
 */
package net.sylavel.witti.launcher.screens.setting.preferences

import android.content.Context

internal object PreferencesScreenLambda2 : Function1<Context, Unit> {
    override fun invoke(it: Context): Unit = Unit
}

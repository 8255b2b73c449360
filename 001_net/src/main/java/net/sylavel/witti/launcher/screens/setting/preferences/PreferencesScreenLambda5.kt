/*
 * Singleton callback over a Context and a Boolean; invoke ignores both, returning Unit.
 */
package net.sylavel.witti.launcher.screens.setting.preferences

import android.content.Context

internal object PreferencesScreenLambda5 : Function2<Context, Boolean, Unit> {
    override fun invoke(
        context: Context,
        enabled: Boolean,
    ): Unit = Unit
}

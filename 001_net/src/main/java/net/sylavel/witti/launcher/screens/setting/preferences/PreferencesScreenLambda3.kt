/*
 * Singleton Boolean callback; invoke discards the value and has no side effects.
 */
package net.sylavel.witti.launcher.screens.setting.preferences

internal object PreferencesScreenLambda3 : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean): Unit = Unit
}

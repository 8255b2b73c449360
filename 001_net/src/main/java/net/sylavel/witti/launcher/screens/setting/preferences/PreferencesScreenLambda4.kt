/*
 * Singleton String callback whose invoke ignores the string and returns Unit.
 */
package net.sylavel.witti.launcher.screens.setting.preferences

internal object PreferencesScreenLambda4 : Function1<String, Unit> {
    override fun invoke(it: String): Unit = Unit
}

/*
 * Accepts a Boolean and ignores it, so invoking it has no effect.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenBooleanAction13 : (Boolean) -> Unit {
    override fun invoke(value: Boolean): Unit = Unit
}

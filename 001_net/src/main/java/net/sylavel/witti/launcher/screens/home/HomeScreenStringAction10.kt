/*
 * Accepts a String argument and ignores it, doing nothing when invoked.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenStringAction10 : (String) -> Unit {
    override fun invoke(it: String): Unit = Unit
}

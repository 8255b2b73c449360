/*
 * A no-argument action whose invocation does nothing.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenEmptyAction20 : () -> Unit {
    override fun invoke() {}
}

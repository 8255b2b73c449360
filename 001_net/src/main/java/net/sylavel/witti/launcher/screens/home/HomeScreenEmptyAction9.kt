/*
 * Another no-argument action with an empty body, so invoking it has no effect.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeScreenEmptyAction9 : () -> Unit {
    override fun invoke() {}
}

/*
 * A shared no-argument callback that does nothing when invoked.
 */
package net.sylavel.witti.launcher.screens.home

internal object HomeRouteNoOp : () -> Unit {
    override fun invoke(): Unit = Unit
}

/*
 * Private singleton () -> Unit whose invoke does nothing and returns Unit.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

private object FailContentNoOp : () -> Unit {
    override fun invoke() = Unit
}

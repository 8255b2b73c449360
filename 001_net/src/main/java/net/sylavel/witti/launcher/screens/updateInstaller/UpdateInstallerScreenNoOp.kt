/*
 * Private singleton () -> Unit whose invoke has no effect beyond returning Unit.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

private object UpdateInstallerScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}

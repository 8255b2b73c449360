/*
 * Accepts UpdateInstallerArgs and ignores them, so invoking this callback performs no action.
 */
package net.sylavel.witti.launcher.screens.home

import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs

internal object HomeScreenUpdateArgsAction12 : (UpdateInstallerArgs) -> Unit {
    override fun invoke(args: UpdateInstallerArgs): Unit = Unit
}

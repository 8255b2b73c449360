/*
 * Callable that turns update installer args into a typed destination carrying their url, file name
 * and package name, and opens it single top.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.navigation.NavHostController
import net.sylavel.witti.launcher.screens.updateInstaller.UpdateInstallerArgs

class NavigateToUpdateInstaller(private val navController: NavHostController) : (UpdateInstallerArgs?) -> Unit {
    override fun invoke(args: UpdateInstallerArgs?) {
        // A null argument is ignored: no navigation happens and nothing is reported.
        args?.let {
            navController.navigate(
                AppDestinations.UpdateInstaller(
                    it.url,
                    it.fileName,
                    it.packageName,
                )
            ) {
                launchSingleTop = true
            }
        }
    }
}

/*
 * Wraps a NavHostController as a no-argument callback that pops the back stack through
 * safePopBackStack.
 */
package net.sylavel.witti.launcher.ui.navigation

import androidx.navigation.NavHostController

internal class SettingBackLambda(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke(): Unit {
        popBack()
     }

    private fun popBack() {
        safePopBackStack(navController = navController)
        }
  }

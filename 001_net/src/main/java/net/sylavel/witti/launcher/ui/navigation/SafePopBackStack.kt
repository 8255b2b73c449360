package net.sylavel.witti.launcher.ui.navigation

import androidx.navigation.NavHostController

// Pops only when a screen lies below the current one, so back never leaves the graph empty.
fun safePopBackStack(navController: NavHostController) {
    if (navController.previousBackStackEntry != null) {
        navController.popBackStack()
    }
}

@JvmName("safePopBackStackOf")
fun NavHostController.safePopBackStack() = safePopBackStack(navController = this)

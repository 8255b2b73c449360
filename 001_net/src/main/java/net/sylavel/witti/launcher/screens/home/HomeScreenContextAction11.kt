/*
 * Takes a Context argument and ignores it, so invoking it does nothing.
 */
package net.sylavel.witti.launcher.screens.home

import android.content.Context

internal object HomeScreenContextAction11 : (Context) -> Unit {
    override fun invoke(it: Context): Unit = Unit
}

/*
 * Internal singleton (Context) -> Unit that ignores its Context and does nothing.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import android.content.Context

internal object UpdateInstallerScreenContextNoOp1 : (Context) -> Unit {
    override fun invoke(param: Context) = Unit
}

/*
 * Internal singleton (Context) -> Unit that ignores the Context argument and returns Unit.
 */
package net.sylavel.witti.launcher.screens.updateInstaller

import android.content.Context

internal object UpdateInstallerScreenContextNoOp2 : (Context) -> Unit {
    override fun invoke(param: Context) = Unit
}

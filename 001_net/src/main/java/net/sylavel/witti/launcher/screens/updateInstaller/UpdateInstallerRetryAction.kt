package net.sylavel.witti.launcher.screens.updateInstaller

import android.content.Context

/**
 * Binds one Context to a Context-taking callback so callers can invoke it with no arguments.
 */
private class UpdateInstallerRetryAction(
    private val onRetry: (Context) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() = onRetry(context)
}

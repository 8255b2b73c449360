/*
 * Keeps a context and passes it to refreshToken on each invocation.
 */
package net.sylavel.witti.launcher.screens.home

import android.content.Context

internal class HomeScreenRefreshTokenAction(
    private val refreshToken: (Context) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        refreshToken(context)
    }
}

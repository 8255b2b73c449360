/*
 * Wraps a call to the model's refreshToken, with a context fixed at construction, as a suspending
 * no-argument action.
 */
package net.sylavel.witti.launcher.screens.home

import android.content.Context

class RefreshTokenAction(
    private val model: HomeViewModel,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.refreshToken(context)
    }

}

/*
 * Wraps login with the given credentials as a suspend action that runs only when invoked.
 */
package net.sylavel.witti.launcher.screens.start

internal fun StartViewModel.loginAction(
    id: String,
    pw: String,
    parentPassword: String,
    enableSafeNumber: Boolean
): suspend () -> Unit =
    {
        login(id, pw, parentPassword, enableSafeNumber)
    }

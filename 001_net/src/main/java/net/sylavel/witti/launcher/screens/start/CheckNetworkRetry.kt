/*
 * Makes a retry action that waits 100 ms, then calls checkNetwork with this context.
 */
package net.sylavel.witti.launcher.screens.start

import android.content.Context
import kotlinx.coroutines.delay

internal fun StartViewModel.checkNetworkRetry(
    context: Context
): suspend () -> Unit =
    {
        delay(100)
        checkNetwork(context)
    }

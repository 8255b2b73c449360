/*
 * One observer per LifecycleOwner forwards resume, pause and destroy events to the newest
 * callbacks passed in, and a change of owner registers it again.
 */
package net.sylavel.witti.launcher.ui.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

// Calls back on the screen's lifecycle events for as long as it is composed.
@Composable
fun LifecycleAwareComponent(
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onDestroy: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer, which is created once per owner, call the latest
    // lambdas without being added again on every recomposition.
    val resume by rememberUpdatedState(onResume)
    val pause by rememberUpdatedState(onPause)
    val destroy by rememberUpdatedState(onDestroy)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resume()
                Lifecycle.Event.ON_PAUSE -> pause()
                Lifecycle.Event.ON_DESTROY -> destroy()
                else -> Unit
            }
        }
        // Adding to an already resumed lifecycle replays the catch-up events, so onResume runs at
        // once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/*
 * Turns clicks into a stream of click handlers and lets a caller-supplied suspend function decide
 * which ones run. Each click sends its onClick lambda into a remembered channel, and a
 * LaunchedEffect hands that channel, as a flow, to initialize, which collects it and invokes what
 * it lets through. throttleClickable runs a click only after a gap since the last one run, while
 * debounceClickable runs the last click after a quiet period.
 */
package net.sylavel.wittilauncher.ui.compose.click

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import net.sylavel.witti.launcher.ui.compose.click.click

@Composable
private fun <T> clickEventManager(
    capacity: Int,
    onBufferOverflow: BufferOverflow,
    initialize: suspend (Flow<() -> Unit>) -> Unit,
    content: @Composable (Channel<() -> Unit>) -> T,
): T {
    // Recreated only when capacity or onBufferOverflow change, so the same channel survives
    // ordinary recompositions.
    val channel = remember(capacity, onBufferOverflow) {
        Channel<() -> Unit>(capacity = capacity, onBufferOverflow = onBufferOverflow)
    }
    val result = content(channel)
    // Keyed on the channel, so a new channel cancels the old collector and starts initialize
    // again.
    LaunchedEffect(channel) {
        initialize(channel.receiveAsFlow())
    }
    return result
}

fun Modifier.flowClickable(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    initialize: suspend (Flow<() -> Unit>) -> Unit,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // trySend never suspends, so with the default rendezvous channel a click is dropped unless the
    // collector is already waiting for one, for example while an earlier handler is still running.
    clickEventManager(capacity, onBufferOverflow, initialize) { channel ->
        Modifier.click(enabled = enabled) { channel.trySend(onClick) }
    }
}

fun Modifier.throttleClickable(
    duration: Long = 1000L,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = flowClickable(
    initialize = { flow -> flow.throttle(duration).collect { it() } },
    enabled = enabled,
    onClick = onClick,
)

fun Modifier.debounceClickable(
    duration: Long = 250L,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = flowClickable(
    initialize = { flow -> flow.debounce(duration).collect { it() } },
    enabled = enabled,
    onClick = onClick,
)

// Passes a value on only if more than timeMillis have passed since the last one passed on.
fun <T> Flow<T>.throttle(timeMillis: Long): Flow<T> = if (timeMillis > 0L) flow {
    // Starting at zero lets the first value through. With timeMillis 1000 and values at 5000, 5800
    // and 6100 ms, 5000 and 6100 pass, and 5800 is dropped because 800 is not over 1000.
    var latestEmitMillis = 0L
    collect {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - latestEmitMillis > timeMillis) {
            latestEmitMillis = currentTimeMillis
            emit(it)
        }
    }
} else this

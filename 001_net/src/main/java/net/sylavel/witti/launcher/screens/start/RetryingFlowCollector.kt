/*
 * Wraps another collector so that each error result first registers the retry action with the view
 * model, then forwards every result unchanged.
 */
package net.sylavel.witti.launcher.screens.start

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

class RetryingFlowCollector(
    private val model: BaseViewModel,
    private val retry: suspend () -> Unit,
    private val collector: FlowCollector<APIResult>
) : FlowCollector<APIResult> {
    override suspend fun emit(value: APIResult) {
        // Registering before forwarding means the retry already exists when the downstream
        // collector handles the error.
        if (value is APIResult.Error) model.registerRetry(retry)
        collector.emit(value)
    }
}

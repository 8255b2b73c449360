/*
 * Wraps a collector. Each Error result registers retry with baseViewModel first. Every value,
 * success or error, is then forwarded unchanged to downstream.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

internal class RetryingCollector(
    private val baseViewModel: BaseViewModel,
    private val retry: suspend () -> Unit,
    private val downstream: FlowCollector<APIResult>
) : FlowCollector<APIResult> {
    override suspend fun emit(value: APIResult) {
        if (value is APIResult.Error) {
            baseViewModel.registerRetry(retry)
        }
        downstream.emit(value)
    }
}

/*
 * Wraps a downstream collector. An error result first registers the retry callback with the base
 * view model. Every result, error or success, is then forwarded unchanged.
 */
package net.sylavel.witti.launcher.screens.start

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

internal class RetryingUpdateAppsCollector(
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

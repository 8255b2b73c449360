/*
 * Wraps a collector so that an error result registers the retry on the view model before it is
 * forwarded. Every result, error or not, still reaches the wrapped collector.
 */
package net.sylavel.witti.launcher.screens.home

import kotlinx.coroutines.flow.FlowCollector
import net.sylavel.witti.launcher.base.BaseViewModel
import net.sylavel.witti.launcher.network.APIResult

internal class CurriculumRetryCollector(
    private val viewModel: BaseViewModel,
    private val retry: suspend () -> Unit,
    private val collector: FlowCollector<APIResult>,
) : FlowCollector<APIResult> {
    override suspend fun emit(value: APIResult) {
        if (value is APIResult.Error) viewModel.registerRetry(retry)
        collector.emit(value)
    }
}
